/*
 * Binds ShareAppraisBean entries to adapter_share_appraisexx rows. Each row shows the entry's name
 * and rebuilds a line of five star images inside share_appraisexx_ll, filled up to the entry's
 * number.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.bean.ShareAppraisBean;

import java.util.List;

public class ShareXxAdapter extends RBAdapter<ShareAppraisBean> {
    private Context mContext;

    public ShareXxAdapter(Context context, List<ShareAppraisBean> list) {
        super(context, list, R.layout.adapter_share_appraisexx);
        this.mContext = context;
    }

    @Override
    protected void onInflateData(RBViewHolder holder, ShareAppraisBean item, int position) {
        holder.bindText(R.id.share_appraisexx_txt, item.name);

        LinearLayout mll = (LinearLayout) holder.itemView.findViewById(R.id.share_appraisexx_ll);
        // Clearing the container first keeps a reused row from piling five more stars onto those
        // added by its previous bind.
        mll.removeAllViews();
        // one star per score point, five stars in total
        for (int i = 1; i < 6; i++) {
            ImageView imageView = new ImageView(mContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, SizeUtils.dp2px(14), 0);
            imageView.setLayoutParams(params);

            // Star i is filled when i is at most number: for number 3, stars 1 to 3 get
            // icon_appraise_ins and stars 4 and 5 get icon_appraise_null; a number of 0 or less
            // leaves all five empty, and 5 or more fills all five.
            if (i <= item.number) {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_appraise_ins));
            } else {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_appraise_null));
            }

            mll.addView(imageView);
        }
    }
}
