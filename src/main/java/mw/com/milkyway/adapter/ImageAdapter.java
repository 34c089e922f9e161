/*
 * Row 0 is always the text row, and rows 1 to n map to images[position - 1], so the item count is
 * the picture count plus one. The constructor takes the description and the picture list from the
 * bean. It keeps the empty defaults when the bean, its data or either field is null, so at least
 * the text row always shows. Pictures load through Glide, with one drawable used as both
 * placeholder and error image.
 */
package mw.com.milkyway.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.JigouInfoBean;

/**
 * The 简介 tab of an organisation's page: the intro text as the first row, then one row per intro
 * picture, from the bean of org/orgCenter_get_json.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;

    /**
     * These empty defaults let binding and counting work without null checks.
     */
    String description = "";
    List<String> images = new ArrayList<>();

    public ImageAdapter(JigouInfoBean bean, String org_id) {
        if (bean != null && bean.getData() != null) {
            if (bean.getData().getDescription() != null) {
                description = bean.getData().getDescription();
            }
            if (bean.getData().getImages() != null) {
                // The bean's list is held by reference, so later changes to it change what the
                // adapter reads.
                images = bean.getData().getImages();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with three pictures, positions 0 to 3 give text, image, image, image.
        return position == 0 ? TYPE_TEXT : TYPE_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TEXT) {
            return new TextHolder(inflater.inflate(R.layout.adapter_image_jianjie, parent, false));
        }
        return new ImageHolder(inflater.inflate(R.layout.adapter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holder classes follow the view type, so this instanceof test matches getItemViewType.
        if (holder instanceof TextHolder) {
            ((TextHolder) holder).jianjie.setText(description.equals("") ? "暂无简介" : description);
        } else {
            ImageView imageView = ((ImageHolder) holder).imageView;
            // The offset of one skips the text row: position 1 loads images[0].
            Glide.with(imageView.getContext()).load(images.get(position - 1))
                    .apply(new RequestOptions().error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang))
                    .into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        // With no pictures this returns 1, leaving only the text row, which shows 暂无简介 when the
        // description is empty.
        return 1 + images.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextView jianjie;

        TextHolder(View itemView) {
            super(itemView);
            jianjie = itemView.findViewById(R.id.tv_jianjie);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.im_item);
        }
    }
}
