/*
 * Binds the tab titles of the hot section. Every bind first applies the unchecked style, which is
 * 14sp gray text with the indicator gone. When isCheck is set, it then switches to 18sp orange
 * text with the indicator shown. The style therefore follows isCheck at bind time.
 */
package com.ixrenix.android.webApp.ui.adapter.hot;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;

import java.util.List;

public class HotAda extends BaseQuickAdapter<HomePageResponse.DataBean.ListBean.ItemsBean, BaseViewHolder> {


    public HotAda(@Nullable List<HomePageResponse.DataBean.ListBean.ItemsBean> data) {
        super(R.layout.item_hot3_top, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageResponse.DataBean.ListBean.ItemsBean item) {

        TextView hot3Name;
        View hot3Check;

        hot3Name = helper.getView(R.id.hot3Name);
        hot3Check = helper.getView(R.id.hot3Check);

        // Resetting to the unchecked style first means a recycled view never keeps a previous
        // item's highlight.
        hot3Check.setVisibility(View.GONE);
        hot3Name.setTextColor(getContext().getResources().getColor(R.color.font_666666));
        hot3Name.setTextSize(14);
        if (item.isCheck) {
            hot3Name.setTextSize(18);
            hot3Name.setTextColor(getContext().getResources().getColor(R.color.tv_orange_normal));
            hot3Check.setVisibility(View.VISIBLE);
        }
        hot3Name.setText(item.title);

    }
}
