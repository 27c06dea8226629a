/*
 * Binds a RepairBean into a row of a side list. The row shows the name and an optional icon, which
 * is loaded with Glide as an animated GIF when its address contains ".gif" and as a plain image
 * otherwise. A selected row gets bold text, a white background and highlight colours. Unselected
 * rows have normal text and a transparent background.
 */
package com.ixrenix.android.webApp.ui.adapter.news;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.company.common.base.BaseActivity;
import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.RepairBean;

public class RepairLfAdapter extends RBAdapter<RepairBean> {

    private String mDataStatus = "1";
    private BaseActivity mContext;

    public RepairLfAdapter(BaseActivity context) {
        super(context, (RepairBean) null, R.layout.item_repair_l);
        mContext = context;
    }

    @Override
    protected void onInflateData(RBViewHolder holder, RepairBean bean, int position) {
        RelativeLayout itemPLB = (RelativeLayout) holder.getView(R.id.itemPLB);
        TextView nameTv = (TextView) holder.getView(R.id.mPLName);
        TextView mPLTips = (TextView) holder.getView(R.id.mPLTips);
        nameTv.setText(bean.name);
        // The tip text is set but the view is hidden for every row, so only its colour changes
        // with selection.
        mPLTips.setText("官方授权");
        mPLTips.setVisibility(View.GONE);

        ImageView mPlImg = (ImageView) holder.getView(R.id.mPlImg);
        // An empty or null icon hides the image view instead of leaving the old image visible.
        if (StringUtils.isEmpty(bean.icon)) {
            mPlImg.setVisibility(View.GONE);
        } else {
            mPlImg.setVisibility(View.VISIBLE);
            // The ".gif" check matches anywhere in the address, including a query string, and not
            // only at its end.
            if (bean.icon.contains(".gif")) {
                Glide.with(mContext).asGif().load(bean.icon).into(mPlImg);
            } else {
                Glide.with(mContext).load(bean.icon).into(mPlImg);
            }
        }

        // Selection is read from bean.isSelect. The caller must set that flag and refresh the list
        // to move the highlight.
        if (bean.isSelect) {
            nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            itemPLB.setBackgroundResource(R.color.white);
            nameTv.setTextColor(mContext.getResources().getColor(R.color.colorRoundBg));
            mPLTips.setTextColor(mContext.getResources().getColor(R.color.colorRoundBg));
        } else {
            nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            nameTv.setTextColor(mContext.getResources().getColor(R.color.font_333333));
            mPLTips.setTextColor(mContext.getResources().getColor(R.color.coupon_gary2));
            itemPLB.setBackgroundResource(R.color.transparent);
        }
    }
}
