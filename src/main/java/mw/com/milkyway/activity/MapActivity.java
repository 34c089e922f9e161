/*
 * Shows one place on a Baidu map with its name and address, reports how far it is from the device,
 * and offers driving directions in the Baidu or Gaode map app. onCreate reads the place from
 * intent extras into mCurrentLat and mCurrentLon, which the camera, the marker, the distance label
 * and both navigation links all read. initData starts a location client whose listener computes
 * the distance from the first fix and then stops the client, while initMap adds the marker once
 * the map has loaded. The lifecycle methods forward pause, resume and destroy to the map view and
 * release the marker, the location client and the icon.
 */
package mw.com.milkyway.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.utils.BaiDuMap;
import mw.com.milkyway.view.MyDialog;

public class MapActivity extends BaseActivity implements MyDialog.OnCenterItemClickListener{

    @BindView(R.id.mv_map)
    TextureMapView mMapView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.tv_chakan)
    TextView tvChakan;
    @BindView(R.id.tv_juli)
    TextView tvJuli;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;


    private BaiduMap mBaiduMap;
    private LatLng llA;
    /**
     * Marker icon, created with the activity and recycled at the very end of onDestroy.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.mipmap.weizhi);
    private Marker mMarkerA;
    /**
     * Fallback destination, used when the "point" extra is empty.
     */
    private double mCurrentLat = 38.0489583146;
    private double mCurrentLon = 114.522081844;
    private MyDialog myDialog;
    public MyLocationListenner myListener;
    LocationClient mLocClient;
    String name,address,point;
    /**
     * Device position as "lat,lon", written by the location listener.
     */
    String zuobiao = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // "point" is "lon,lat": the text before the first comma is the longitude and the text
        // after the last comma is the latitude, so "114.52,38.04" gives lon 114.52 and lat 38.04.
        if (!intent.getStringExtra("point").equals("")){
            String zuobiao = intent.getStringExtra("point");
            mCurrentLon = Double.parseDouble(zuobiao.substring(0,zuobiao.indexOf(",")).trim());
            mCurrentLat = Double.parseDouble(zuobiao.substring(zuobiao.lastIndexOf(",")+1).trim());
        }
        if (!intent.getStringExtra("name").equals("")){
            name = intent.getStringExtra("name");
            tvName.setText(name);
        }
        if (!intent.getStringExtra("address").equals("")){
            address = intent.getStringExtra("address");
            tvDizhi.setText("地址："+address);
        }
        initData();
        initMap();
    }

    /**
     * Requests bd09ll coordinates, the same system the map and the destination use, with GPS on
     * and a fix every 1000 ms. The listener stops the client after its first non-null fix, so only
     * one reading feeds the distance.
     */
    private void initData(){
        mLocClient = new LocationClient(this);
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        // The marker is added only after the map has loaded, so mMarkerA stays null until then,
        // and onDestroy checks for that.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                llA = new LatLng(mCurrentLat, mCurrentLon);
                MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdA);
                mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
            }
        });
        mBaiduMap.setMyLocationEnabled(true);
        // Centres the camera on the destination at zoom 14 right away, without waiting for the
        // load callback.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat, mCurrentLon), 14.0f));
    }

    /**
     * layout_fanhui closes the screen. tv_chakan opens a dialog with a Baidu and a Gaode choice,
     * and clicks on those come back to OnCenterItemClick.
     */
    @OnClick({R.id.layout_fanhui,R.id.tv_chakan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fanhui:
                finish();
                break;
            case R.id.tv_chakan:
                myDialog = new MyDialog(this, R.layout.popupwindow_share,
                        new int[]{R.id.layout_baidu,R.id.layout_gaode});
                myDialog.setOnCenterItemClickListener(this);
                myDialog.show();
                break;
        }
    }

    @Override
    public void OnCenterItemClick(MyDialog dialog, View view) {
        switch (view.getId()){
            case R.id.layout_baidu:
                // Baidu's URI takes the destination as "lat,lon" in the Baidu coordinates the
                // activity already holds. If the package is not installed, only a toast is shown.
                if(isAvilible(this,"com.baidu.BaiduMap")){
                    Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:"
                            +mCurrentLat+","+mCurrentLon+"|name:"+name+ "&mode=driving");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }else{
                    Toast.makeText(this, "请先安装百度地图", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_gaode:
                if(isAvilible(this,"com.autonavi.minimap")){
                    // Gaode uses a different coordinate system, so the point is converted first.
                    // The returned array holds longitude at index 0 and latitude at index 1.
                    double[] gaode = bdToGaoDe(mCurrentLat,mCurrentLon);
                    double gaodeLat = gaode[1];
                    double gaodeLon = gaode[0];
                    Uri uri = Uri.parse("amapuri://route/plan/?dlat="+gaodeLat+"&dlon="+gaodeLon+"&dname="+name+"&dev=0&t=0");
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }else{
                    Toast.makeText(this, "请先安装高德地图", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Builds the "lat,lon" text, stops the client, parses the two numbers back out of that
         * text, and divides the result of BaiDuMap.GetShortDistance by 1000 to get kilometres for
         * the label.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;

            double myLat = location.getLatitude(); //获取纬度信息
            double myLon   = location.getLongitude(); //获取经度信息
            // Here zuobiao is "lat,lon", the reverse of the "point" extra.
            zuobiao = myLat + "," + myLon;
            // Stopping here ends the 1000 ms updates after the first fix.
            mLocClient.stop();
            double parsedLat = Double.parseDouble(zuobiao.substring(0,zuobiao.indexOf(",")).trim());
            double parsedLon = Double.parseDouble(zuobiao.substring(zuobiao.lastIndexOf(",")+1).trim());
            DecimalFormat df = new DecimalFormat("#.00");
            double km = BaiDuMap.GetShortDistance(parsedLat, parsedLon, MapActivity.this.mCurrentLat, MapActivity.this.mCurrentLon)/1000;
            String kmText = km+"";
            // The "#.00" pattern drops the leading zero of values below 1, so 0.53 formats as
            // ".53". Because its raw text starts with "0", a "0" is prepended and the label reads
            // 0.53km, while 2.5 formats as "2.50" unchanged.
            if (kmText.substring(0,1).equals("0")){
                tvJuli.setText("距您：0"+df.format(km)+"km");
            }else {
                tvJuli.setText("距您："+df.format(km)+"km");
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

    @Override
    protected void onPause() {
        // activity 暂停时同时暂停地图控件
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {

        // activity 恢复时同时恢复地图控件
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 标记只在地图加载完成后才创建
        if (mMarkerA != null) {
            mMarkerA.cancelAnimation();
        }
        // activity 销毁时同时销毁地图控件
        mMapView.onDestroy();
        // The marker is removed after the map view is destroyed. Both marker calls are skipped if
        // the map never finished loading.
        if (mMarkerA != null) {
            mMarkerA.remove();
        }
        //停止定位服务
        mLocClient.stop();
        super.onDestroy();
        // The icon is recycled last, after the map and the marker that drew it are gone.
        bdA.recycle();
    }

    /**
     * Returns true only when packName exactly matches one installed package name. A null package
     * list yields false.
     */
    private boolean isAvilible(Context context, String packName){
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从packageInfos中将包名逐一取出，压入packageNames中
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(packName);//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }

    //百度坐标转高德坐标
    private double[] bdToGaoDe(double bd_lat,double bd_lon){
        // Removes Baidu's fixed offsets (0.0065 from lon, 0.006 from lat) and converts to a radius
        // and angle with small sine and cosine corrections scaled by xPi, then converts back to x
        // and y. x becomes the longitude at index 0 and y the latitude at index 1.
        double[] gdLonLat = new double[2];
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        gdLonLat[0] = z * Math.cos(theta);
        gdLonLat[1] = z * Math.sin(theta);
        return gdLonLat;
    }

}
