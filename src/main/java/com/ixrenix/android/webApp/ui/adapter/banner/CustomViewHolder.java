/*
 * Builds one banner page view for a banner widget. It inflates a fixed item layout, writes the
 * page position as text, and shows the image group with only its first image. It then loads the
 * banner's URL into that image with Glide. Each call inflates a fresh view, and nothing is cached
 * here.
 */
package com.ixrenix.android.webApp.ui.adapter.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.BannerData;
import com.ixrenix.android.webApp.ui.widget.banner.holder.BannerViewHolder;

public class CustomViewHolder implements BannerViewHolder<BannerData> {

    @SuppressLint("InflateParams")
    @Override
    public View createView(Context context, int position, BannerData data) {
        // Inflated with a null parent, so layout params from the root of the item layout are not
        // applied; the lint warning for that is suppressed above.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item_new, null);
        TextView positionText = (TextView) view.findViewById(R.id.position);
        LinearLayout ll_group = (LinearLayout) view.findViewById(R.id.ll_group);
        ImageView image1 = (ImageView) view.findViewById(R.id.image1);
        ImageView image2 = (ImageView) view.findViewById(R.id.image2);
        positionText.setText(String.valueOf(position));
        ll_group.setVisibility(View.VISIBLE);
        // Only the first image is used; the second is removed from layout entirely.
        image2.setVisibility(View.GONE);

        Glide.with(context).load(data.getUrl()).into(image1);
        return view;
    }

}
