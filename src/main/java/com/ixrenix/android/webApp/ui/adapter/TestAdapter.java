/*
 * RecyclerView adapter for appraisal detail entries, with an optional single header view at
 * position 0. getItemCount adds one for the header, and getItemViewType reports TYPE_HEADER for
 * position 0 when one exists. For that type onCreateViewHolder wraps the stored header view
 * instead of inflating a row, and onBindViewHolder shifts later positions down by one before
 * indexing the list. addHeaderView sets the header once, and setData replaces the whole list with
 * a full refresh.
 */
package com.ixrenix.android.webApp.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.AppraiseGoodResponse;
import com.ixrenix.android.webApp.utils.JkxStringUtils;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestHolder> {
    List<AppraiseGoodResponse.DataBean.DetailBean> data;
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    /**
     * The single header view; null means no header, and every header check in the adapter reads
     * this field.
     */
    private View VIEW_HEADER;

    public TestAdapter(List<AppraiseGoodResponse.DataBean.DetailBean> data) {
        this.data = data;
    }

    public void setData(List<AppraiseGoodResponse.DataBean.DetailBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<AppraiseGoodResponse.DataBean.DetailBean> getData() {
        return data;
    }

    @Override
    public TestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new TestHolder(VIEW_HEADER);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_five_list_new, parent, false);
        TestHolder holder = new TestHolder(view);

        // each item takes 90% of the screen width
        int deviceWidth = ScreenUtils.getScreenWidth();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Width is 90% of the screen in integer arithmetic: a 1080 px screen gives 1080 * 9 / 10 =
        // 972 px. The cast relies on the row having been inflated against the RecyclerView parent,
        // which gives it RecyclerView.LayoutParams.
        layoutParams.width = (deviceWidth * 9 / 10);
        view.setLayoutParams(layoutParams);

        return holder;
    }

    @Override
    public void onBindViewHolder(TestHolder holder, int position) {
        if (!isHeaderView(position)) {
            int pos = position;
            // With a header, adapter position 1 maps to data index 0, so position p reads
            // data.get(p - 1).
            if (haveHeaderView()) pos--;

            // With a null or empty list the row is left with whatever its views already show.
            if (data != null && data.size() > 0) {
                AppraiseGoodResponse.DataBean.DetailBean detailBean = data.get(pos);
                TextView tv_five_item_people_name = (TextView) holder.itemView.findViewById(R.id.tv_five_item_people_name);
                TextView tv_five_item_people_num = (TextView) holder.itemView.findViewById(R.id.tv_five_item_people_num);
                TextView tv_five_item_people_address = (TextView) holder.itemView.findViewById(R.id.tv_five_item_people_address);
                TextView tv_five_item_people_speak = (TextView) holder.itemView.findViewById(R.id.tv_five_item_people_speak);

                TextView tv_five_item_people_phone = (TextView) holder.itemView.findViewById(R.id.tv_five_item_people_phone);
                TextView tv_five_item_people_problem = (TextView) holder.itemView.findViewById(R.id.tv_five_item_people_problem);

                tv_five_item_people_name.setText(JkxStringUtils.encodeName(detailBean.user.userName));
                tv_five_item_people_num.setText(detailBean.appraise.mobile);
                tv_five_item_people_address.setText(detailBean.user.cityName);
                tv_five_item_people_speak.setText(JkxStringUtils.getTransferenceAss(detailBean.appraise.content));

                tv_five_item_people_phone.setText(detailBean.title);
                // The problem text is cleared before the check, so a reused holder does not show
                // the previous entry's first item when this entry has no items.
                tv_five_item_people_problem.setText("");
                if (detailBean.items != null && detailBean.items.size() > 0) {
                    tv_five_item_people_problem.setText(detailBean.items.get(0).name);
                }
            }
        } else {
            TextView headName = (TextView) holder.itemView.findViewById(R.id.tv_five_head);
        }
    }

    public void addHeaderView(View headerView) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only one header is allowed. Once it is stored here, getItemCount grows by one and
            // position 0 reports TYPE_HEADER, which the insert notification then announces.
            VIEW_HEADER = headerView;
            //刷新插入的头部
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = data == null ? 0 : data.size();
        // For three entries and a header the count is 4; a null list with a header gives 1.
        if (VIEW_HEADER != null) itemCount++;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    class TestHolder extends RecyclerView.ViewHolder {

        private TestHolder(View itemView) {
            super(itemView);
        }
    }
}
