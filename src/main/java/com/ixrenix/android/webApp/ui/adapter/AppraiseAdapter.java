/*
 * RecyclerView adapter for appraisal cards, with an optional single header view at adapter
 * position 0. When the header exists, getItemCount adds one and onBindViewHolder shifts each
 * position down by one before indexing data. Card width and margins are design values multiplied
 * by mHeightPixels and scaled against 375 through HomeUtils.divto. Every bind clears the texts and
 * rebuilds the star row, because holders are recycled between items.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.TimeUtil;
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils;

import java.util.List;

/**
 * 评价
 */
public class AppraiseAdapter extends RecyclerView.Adapter<AppraiseAdapter.AppraiseHolder> {

    /**
     * May be null; getItemCount then counts no data rows.
     */
    List<HomePageResponse.DataBean.ListBean.ItemsBean> data;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private int TYPE_NORMAL = 1000;

    private int TYPE_HEADER = 1001;
    /**
     * The single header instance; once set it cannot be replaced, because addHeaderView throws on
     * a second call.
     */
    private View VIEW_HEADER;
    private int mHeightPixels;
    private Context mContext;

    public AppraiseAdapter(Context context, List<HomePageResponse.DataBean.ListBean.ItemsBean> data, int mHeightPixels) {
        this.data = data;
        this.mHeightPixels = mHeightPixels;
        this.mContext = context;
    }

    /**
     * Replaces the list reference and refreshes every row; the list is not copied.
     */
    public void setData(List<HomePageResponse.DataBean.ListBean.ItemsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<HomePageResponse.DataBean.ListBean.ItemsBean> getData() {
        return data;
    }

    @Override
    public AppraiseAdapter.AppraiseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            // Only position 0 can be a header, so reusing the one VIEW_HEADER instance suffices.
            return new AppraiseHolder(VIEW_HEADER);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_appraise_ll_adapter, parent, false);
            AppraiseHolder holder = new AppraiseHolder(view);
            int screenWidth = ScreenUtils.getScreenWidth();
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(AppraiseAdapter.AppraiseHolder holder, int position) {
        if (!isHeaderView(position)) {
            if (haveHeaderView()) {
                // Converts the adapter position into a data index. For example, with a header,
                // adapter position 1 becomes data index 0.
                position--;
            }
            if (data != null && data.size() > 0) {
                // Each size is a design value (337 width, 10 left margin, 2 star spacing)
                // multiplied by mHeightPixels, then passed with 375 to HomeUtils.divto.
                double itemWidthNum = mHeightPixels * 337.0;// 337
                double dpmleft = mHeightPixels * 10.0;
                double sxx_mleft = mHeightPixels * 2.0;
                double itemWidth = HomeUtils.divto(itemWidthNum, 375, 1);
                double mleft = HomeUtils.divto(dpmleft, 375, 1);
                double xxmleft = HomeUtils.divto(sxx_mleft, 375, 1);

                // Only the first card gets a left margin, and only the last gets a right margin
                // (design value 12). A one-item list gets both, and cards in between touch.
                int mleftF = position == 0 ? (int) mleft : 0;

                int mright = 0;
                // Compares the header-adjusted index with the data size, so the header does not
                // shift which card counts as last.
                if (position == getData().size() - 1) {
                    dpmleft = mHeightPixels * 12.0;
                    mright = (int) HomeUtils.divto(dpmleft, 375, 1);
                }

                LinearLayout linearLayout = holder.itemView.findViewById(R.id.item_home_five_list_new_adapter);
                // The layout params type has to match the parent of this LinearLayout in the item
                // layout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(mleftF, 0, mright, 0);
                linearLayout.setLayoutParams(layoutParams);

                HomePageResponse.DataBean.ListBean.ItemsBean itemsBean = data.get(position);
                TextView item_home_five_list_new_adapter_username = holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_username);
                TextView item_home_five_list_new_adapter_time = holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_time);
                TextView item_home_five_list_new_adapter_address = holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_address);
                TextView item_home_five_list_new_adapter_content = holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_content);
                TextView item_home_five_list_new_adapter_phone = holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_phone);
                TextView item_home_five_list_new_adapter_problem = holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_problem);
                // Texts are cleared first, so a recycled holder does not show the previous item's
                // values when this item's appraise or user is null.
                item_home_five_list_new_adapter_content.setText("");
                item_home_five_list_new_adapter_time.setText("");
                item_home_five_list_new_adapter_username.setText("");
                item_home_five_list_new_adapter_address.setText("");
                LinearLayout holderView = holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_xx);
                // Stars are added afresh on every bind, so old ones must be removed or they would
                // pile up.
                holderView.removeAllViews();
                if (itemsBean.appraise != null) {
                    item_home_five_list_new_adapter_content.setText(JkxStringUtils.getTransferenceAss(itemsBean.appraise.content));
                    if (itemsBean.appraise.appraiseTime > 0) {
                        item_home_five_list_new_adapter_time.setText(JkxStringUtils.valueOf(TimeUtil.stampToDateT(itemsBean.appraise.appraiseTime)));
                    }
                    // The loop skips 0 and runs 1 to 5, giving five stars. Star i is highlighted
                    // when i is at most the rating: a rating of 3 gives three highlighted and two
                    // grey stars, 0 or less gives all grey, and more than 5 gives all highlighted.
                    // With no appraise, the row stays empty.
                    for (int i = 0; i < 6; i++) {
                        if (i == 0) continue;
                        ImageView imageView = new ImageView(mContext);
                        ViewGroup.MarginLayoutParams layoutParamsItem = new LinearLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        layoutParamsItem.setMargins((int) xxmleft, 0, 0, 0);
                        imageView.setLayoutParams(layoutParamsItem);

                        if (i <= itemsBean.appraise.appraise) {
                            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_appraise_adapter_xx_select));
                        } else {
                            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_appraise_adapter_xx_g));
                        }
                        holderView.addView(imageView);
                    }
                }

                if (itemsBean.user != null) {
                    item_home_five_list_new_adapter_username.setText(JkxStringUtils.encodeName(itemsBean.user.userName));
                    if (JkxStringUtils.isNotBlank(itemsBean.user.cityName)) {
                        //cityName
                        String[] cityParts = itemsBean.user.cityName.split(" ");
                        if (cityParts != null && cityParts.length > 0) {
                            item_home_five_list_new_adapter_address.setText(JkxStringUtils.valueOf(cityParts[0]));
                        }
                    }
                }
                // The title is set on every bind; the problem text is cleared, then filled from
                // the first sub-item's solution if there is one.
                item_home_five_list_new_adapter_phone.setText(itemsBean.title);
                item_home_five_list_new_adapter_problem.setText("");
                if (itemsBean.items != null && itemsBean.items.size() > 0) {
                    item_home_five_list_new_adapter_problem.setText(itemsBean.items.get(0).solution);
                }
            }
        } else {
            TextView tv_five_head = holder.itemView.findViewById(R.id.tv_five_head);
        }
    }

    /**
     * Allows one header only. It sets wrap-content width and match-parent height, then
     * notifyItemInserted(0) makes the RecyclerView shift the existing rows down by one.
     */
    public void addHeaderView(View headview) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            headview.setLayoutParams(params);
            VIEW_HEADER = headview;
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemCount() {
        // Data rows plus one for the header if present; a null list counts as zero rows.
        int itemCount = data == null ? 0 : data.size();
        if (VIEW_HEADER != null) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    /**
     * The header, when present, always occupies position 0.
     */
    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    /**
     * A plain holder; child views are looked up with findViewById on each bind.
     */
    class AppraiseHolder extends RecyclerView.ViewHolder {
        private AppraiseHolder(View itemView) {
            super(itemView);
        }
    }
}
