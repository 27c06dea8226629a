/*
 * Turns a list of home-page items into RecyclerView rows that each show a review. A row shows the
 * masked user name, the first word of the city, the time, a row of five rating icons, the title
 * and the first solution, plus an expand/collapse toggle when the text is long. A single optional
 * header view can be added. When it is present it takes position 0 and shifts every data row down
 * by one, and getItemCount, getItemViewType and onBindViewHolder all allow for this through
 * haveHeaderView. Each row's expanded flag is kept on the item bean itself, so toggling flips that
 * flag and rebinds the whole list.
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
import com.blankj.utilcode.util.SizeUtils;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.TimeUtil;

import java.util.List;

public class AppraiseAdapter2 extends RecyclerView.Adapter<AppraiseAdapter2.AppraiseHolder> {

    /**
     * Backing list, held as the same reference the caller passed in. It may be null, and then
     * getItemCount counts no data rows.
     */
    List<HomePageResponse.DataBean.ListBean.ItemsBean> data;
    private Context mContext;

    /**
     * Header view set once by addHeaderView; while it is non-null, position 0 is the header row.
     */
    private View VIEW_HEADER;
    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder; the two values
     * only need to differ.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;

    public AppraiseAdapter2(Context context, List<HomePageResponse.DataBean.ListBean.ItemsBean> data) {
        this.data = data;
        mContext = context;
    }

    /**
     * Replaces the list reference and redraws every row, so positions and expanded flags are all
     * read from the new list.
     */
    public void setData(List<HomePageResponse.DataBean.ListBean.ItemsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<HomePageResponse.DataBean.ListBean.ItemsBean> getData() {

        return data;
    }

    @Override
    public AppraiseAdapter2.AppraiseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows reuse the single stored header view instead of inflating a layout. This type
        // only comes back when VIEW_HEADER is non-null, as isHeaderView requires.
        if (viewType == TYPE_HEADER) {
            return new AppraiseHolder(VIEW_HEADER);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_home_appraise_ll_adapter2, parent, false);
            AppraiseHolder appraiseHolder = new AppraiseHolder(view);
            int screenWidth = ScreenUtils.getScreenWidth();

            return appraiseHolder;
        }
    }

    @Override
    public void onBindViewHolder(AppraiseHolder holder, int position) {
        // Marks the holder non-recyclable so RecyclerView does not hand this bound row to another
        // position.
        holder.setIsRecyclable(false);
        if (!isHeaderView(position)) {
            // Converts the adapter position to a data index: with a header, adapter position 3
            // becomes data item 2.
            if (haveHeaderView()) position--;
            if (data != null && data.size() > 0) {
                // Only the first data item gets a 10dp left margin, and only the last gets a 12dp
                // right margin. With three items, index 0 gets (10dp, 0), index 1 gets (0, 0) and
                // index 2 gets (0, 12dp); a single item gets both.
                int leftW = SizeUtils.dp2px(10);
                if (position != 0) {
                    leftW = 0;
                }
                int rightW = 0;
                if (position == getData().size() - 1) {
                    rightW = SizeUtils.dp2px(12);
                }
                RelativeLayout mRlItem = (RelativeLayout) holder.itemView.findViewById(R.id.item_home_five_list_new_adapter);
                // New layout params replace whatever the inflated layout had, keeping only the
                // wrap-content size and the computed side margins.
                RelativeLayout.LayoutParams layoutParamsF = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsF.setMargins(leftW, 0, rightW, 0);
                mRlItem.setLayoutParams(layoutParamsF);
                final HomePageResponse.DataBean.ListBean.ItemsBean bean = data.get(position);
                //用户名称
                TextView mTvUserName = (TextView) holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_username);
                //时间
                TextView mTvTime = (TextView) holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_time);
                //区域
                TextView mTvAddress = (TextView) holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_address);
                //内容
                TextView mTvContent = (TextView) holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_content);
                //电话
                TextView mTvPhone = (TextView) holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_phone);
                //问题
                TextView mTvProblem = (TextView) holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_problem);
                //打开关闭按钮
                LinearLayout mLlOpenClose = (LinearLayout) holder.itemView.findViewById(R.id.appraise_txt_status);
                //展开或收起文字
                TextView mTvShrink = (TextView) holder.itemView.findViewById(R.id.appraise_shrink_txt);
                //展开或收起图
                ImageView mImgShrink = (ImageView) holder.itemView.findViewById(R.id.appraise_shrink_img);


                if (bean.appraise != null) {
                    String content = JkxStringUtils.getTransferenceAss(bean.appraise.content);
                    // Texts of 60 or more characters after unescaping get the toggle. Shorter ones
                    // hide it with INVISIBLE, which still keeps its space in the layout.
                    if (JkxStringUtils.isNotBlank(content) && content.length() >= 60) {
                        //展开收起
                        mLlOpenClose.setVisibility(View.VISIBLE);
                        // The expanded state comes from the bean, so it survives rebinding: open
                        // shows every line, closed limits the text to three.
                        if (bean.appraiseOpen == true) {
                            mTvContent.setMaxLines(Integer.MAX_VALUE);
                            mTvShrink.setText("收起");
                            mImgShrink.setBackgroundResource(R.drawable.icon_shrink_up);
                        } else {
                            mTvContent.setMaxLines(3);
                            mTvShrink.setText("展开");
                            mImgShrink.setBackgroundResource(R.drawable.icon_shrink_down);
                        }
                        mLlOpenClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips the item's own flag and redraws all rows, so the branch
                                // above applies the new line limit, label and arrow.
                                bean.appraiseOpen = !bean.appraiseOpen;
                                notifyDataSetChanged();

                            }
                        });
                    } else {
                        mLlOpenClose.setVisibility(View.INVISIBLE);
                    }
                    mTvContent.setText(content);
                    // Time is written only for positive timestamps; zero or a negative value
                    // leaves whatever text the view already held.
                    if (bean.appraise.appraiseTime > 0) {
                        mTvTime.setText(JkxStringUtils.valueOf(TimeUtil.stampToDateT(bean.appraise.appraiseTime)));
                    }
                    LinearLayout xx = (LinearLayout) holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_xx);
                    // Clears earlier icons before adding five new ones, so repeated binds do not
                    // pile them up.
                    xx.removeAllViews();
                    for (int i = 1; i < 6; i++) {
                        ImageView img = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParamsX = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsX.setMargins(SizeUtils.dp2px(2), 0, 0, 0);
                        img.setLayoutParams(layoutParamsX);
                        // Icon i is filled when i is at most the rating. A rating of 3 fills icons
                        // 1 to 3 and leaves 4 and 5 empty; ratings below 1 leave all five empty.
                        if (i <= bean.appraise.appraise) {
                            img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_appraise_adapter_xx_select));
                        } else {
                            img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_appraise_adapter_xx_g));
                        }
                        xx.addView(img);
                    }
                }
                if (bean.user != null) {
                    mTvUserName.setText(JkxStringUtils.encodeName(bean.user.userName));
                    if (JkxStringUtils.isNotBlank(bean.user.cityName)) {
                        // Only the text before the first space is shown, so a city value of "A B"
                        // displays "A".
                        String[] cityName = bean.user.cityName.split(" ");
                        if (cityName != null && cityName.length > 0) {
                            mTvAddress.setText(JkxStringUtils.valueOf(cityName[0]));
                        }
                    }
                }
                mTvPhone.setText(bean.title);
                // Cleared first so an item with no solutions shows an empty problem line.
                mTvProblem.setText("");
                if (bean.items != null && bean.items.size() > 0) {
                    mTvProblem.setText(bean.items.get(0).solution);
                }

            }

        } else {
            TextView mTvHead = ((TextView) holder.itemView.findViewById(R.id.tv_five_head));

        }

    }


    /**
     * 添加头部
     *
     * @param view 头部视图
     */
    public void addHeaderView(View view) {
        // Only one header is allowed; a second call throws IllegalStateException. Otherwise the
        // view is stored and notifyItemInserted(0) announces the new row at the top.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            VIEW_HEADER = view;
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemCount() {
        //有头部时多算一项
        int count = (data == null ? 0 : data.size());
        // The header adds one row on top of the data count: three items plus a header gives four.
        if (VIEW_HEADER != null) {
            count++;
        }
        return count;

    }


    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }


    //判断是不是有头部
    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    //判断是不是头部
    private boolean isHeaderView(int position) {
        // True only for position 0 and only when a header exists; without one, position 0 is the
        // first data item.
        return haveHeaderView() && position == 0;
    }


    /**
     * Plain holder; its views are looked up with findViewById on every bind.
     */
    class AppraiseHolder extends RecyclerView.ViewHolder {

        private AppraiseHolder(View view) {
            super(view);
        }

    }


}
