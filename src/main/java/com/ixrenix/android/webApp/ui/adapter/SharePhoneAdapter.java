/*
 * Binds PhoneSelfBean entries to adapter_share_phone rows, showing each entry's name as text
 * beside an image.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Context;

import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.bean.PhoneSelfBean;

import java.util.List;

public class SharePhoneAdapter extends RBAdapter<PhoneSelfBean> {
    public SharePhoneAdapter(Context context, List<PhoneSelfBean> list) {
        super(context, list, R.layout.adapter_share_phone);
    }


    @Override
    protected void onInflateData(RBViewHolder holder, PhoneSelfBean item, int position) {
        // The imageGray field is passed as the background resource of adapter_share_img, so it
        // holds a resource id rather than image data.
        holder.setBackgroundResource(R.id.adapter_share_img, item.imageGray);
        holder.bindText(R.id.adapter_share_txt, item.name);
    }
}
