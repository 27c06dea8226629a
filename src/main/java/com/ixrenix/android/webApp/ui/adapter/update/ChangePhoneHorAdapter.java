/*
 * Binds each BrandBean to one row of item_change_phone_brand, showing its name and marking whether
 * it is the checked brand. The context is kept only to look up the two text colours.
 */
package com.ixrenix.android.webApp.ui.adapter.update;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.BrandBean;

import java.util.List;

public class ChangePhoneHorAdapter extends RBAdapter<BrandBean> {
    private Context mContext;

    public ChangePhoneHorAdapter(Context context, List<BrandBean> list) {
        super(context, list, R.layout.item_change_phone_brand);
       mContext =context;
    }

    @Override
    protected void onInflateData(RBViewHolder holder, BrandBean item, int position) {
        TextView tv_username = holder.getView(R.id.change_phone_hor_username);
        TextView iv_check = holder.getView(R.id.change_phone_hor_check);
        tv_username.setText(item.name);
        // Both branches set the colour and the check view's visibility, so a row always ends up in
        // the state of its current item whatever it showed before.
        if(item.isCheck){
            tv_username.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            iv_check.setVisibility(View.VISIBLE);
        }else {
            tv_username.setTextColor(mContext.getResources().getColor(R.color.font_666666));
            iv_check.setVisibility(View.GONE);
        }
    }


}
