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

        TextView human;
        View human_view;

        human = helper.getView(R.id.hot3Name);
        human_view = helper.getView(R.id.hot3Check);

        human_view.setVisibility(View.GONE);
        human.setTextColor(getContext().getResources().getColor(R.color.font_666666));
        human.setTextSize(14);
        if (item.isCheck) {
            human.setTextSize(18);
            human.setTextColor(getContext().getResources().getColor(R.color.tv_orange_normal));
            human_view.setVisibility(View.VISIBLE);
        }
        human.setText(item.title);

    }
}
