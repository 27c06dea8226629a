/*
 * Binds ProvinceListBean entries into adapter_keep_left rows, showing each entry's name. Entries
 * whose isCheck flag is set are drawn with a white background, a different text colour and a
 * visible mKeepImg icon.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.ProvinceListBean;

import java.util.List;

public class KeepLeftAdapter extends RBAdapter<ProvinceListBean> {
    private Context mContext;

    public KeepLeftAdapter(Context context, List<ProvinceListBean> list) {
        super(context, list, R.layout.adapter_keep_left);
        this.mContext = context;
    }

    @Override
    protected void onInflateData(RBViewHolder holder, ProvinceListBean item, int position) {
        RelativeLayout mKeepBg = (RelativeLayout) holder.findView(R.id.mKeepBg);
        TextView mKeepTv = (TextView) holder.findView(R.id.mKeepTv);
        ImageView mKeepImg = (ImageView) holder.findView(R.id.mKeepImg);
        mKeepTv.setText(item.name);
        // Every bind first applies the unchecked look, so a reused holder that last showed a
        // checked row does not keep its white background, colour or visible icon when the new
        // entry is unchecked.
        mKeepBg.setBackgroundResource(R.color.f7f7f7f);
        mKeepTv.setTextColor(mContext.getResources().getColor(R.color.font_666666));
        mKeepImg.setVisibility(View.GONE);

        if (item.isCheck) {
            mKeepBg.setBackgroundResource(R.color.white);
            mKeepTv.setTextColor(mContext.getResources().getColor(R.color.ios_popup_dialog_cancel));
            mKeepImg.setVisibility(View.VISIBLE);
        }
    }
}
