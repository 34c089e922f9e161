// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any registry; there is no map
// renderer here. A plain View with a light grey background that draws each marker as a dot
// (placed by its offset from the map centre) and owns one BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        dot.setColor(Color.RED);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.onLoaded();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = 6 * getResources().getDisplayMetrics().density;
        // Roughly web-mercator pixels per degree at this zoom (256 px tiles).
        double perDegree = 256 * Math.pow(2, map.zoom) / 360.0 * getResources().getDisplayMetrics().density;
        for (Overlay o : map.overlays) {
            if (!(o instanceof Marker)) {
                continue;
            }
            LatLng p = ((Marker) o).getPosition();
            float x = cx;
            float y = cy;
            if (p != null && map.center != null) {
                x += (float) ((p.longitude - map.center.longitude) * perDegree);
                y -= (float) ((p.latitude - map.center.latitude) * perDegree);
            }
            canvas.drawCircle(x, y, r, dot);
        }
    }
}
