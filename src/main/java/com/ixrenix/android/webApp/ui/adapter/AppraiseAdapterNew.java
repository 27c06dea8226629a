/*
 * Binds each home-page item into a review card from a single layout. The card shows the title
 * joined with the first solution, the time, the review text, five rating icons, the masked user
 * name and the first word of the city. A "more" indicator is hidden at the start of every bind and
 * then shown based on text length. When the text contains CJK ideographs, 40 characters are enough
 * to show it; when it contains none, 80 are needed. Several steps are wrapped in try blocks that
 * print the exception and let the bind continue.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.TimeUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppraiseAdapterNew extends RBAdapter<HomePageResponse.DataBean.ListBean.ItemsBean> {

    /**
     * Used to create the rating ImageViews and load their drawables.
     */
    private Context mContext;
    public AppraiseAdapterNew(Context context, List<HomePageResponse.DataBean.ListBean.ItemsBean> list) {
        // Passes the card layout to the base adapter.
        super(context, list, R.layout.item_home_appraise_new);
        this.mContext = context;
    }


    @Override
    protected void onInflateData(RBViewHolder holder, HomePageResponse.DataBean.ListBean.ItemsBean itemsBean, int position) {

        //用户名称
        TextView mTvUserName = (TextView) holder.findView(R.id.tv_five_item_people_name);
        //地址
        TextView mTvAddress = (TextView) holder.findView(R.id.item_home_five_list_new_adapter_address);
        //内容
        TextView mTvProblem = (TextView) holder.findView(R.id.item_home_five_list_new_adapter_content);
        //更多
        LinearLayout mAppraiseMore = (LinearLayout) holder.findView(R.id.mAppraiseMore);
        TextView mAppraiseTv = (TextView) holder.findView(R.id.mAppraiseTv);
        //时间
        TextView mTvTime = (TextView) holder.findView(R.id.item_home_five_list_new_adapter_time);

        // 星级
        LinearLayout xx = (LinearLayout) holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_xx);


        //问题

        String problemStr = itemsBean.title;
        // Appends the first solution after a slash: title "T" with solution "S" shows "T/S". With
        // no items, only the title shows.
        if (itemsBean.items != null && itemsBean.items.size() > 0) {
            problemStr += "/" + itemsBean.items.get(0).solution;
        }
        mAppraiseTv.setText(problemStr);

        // Hidden at the start of each bind so a view bound earlier to a long review does not keep
        // showing it.
        mAppraiseMore.setVisibility(View.INVISIBLE);


        if (itemsBean.appraise != null) {

            // Cleared before the timestamp check so a missing or non-positive time leaves the
            // field empty rather than holding older text.
            mTvTime.setText("");
            if (itemsBean.appraise.appraiseTime > 0) {
                mTvTime.setText(JkxStringUtils.valueOf(TimeUtil.stampToDateT2(itemsBean.appraise.appraiseTime)));
            }

            //评价内容
            String content = JkxStringUtils.getTransferenceAss(itemsBean.appraise.content);
            mTvProblem.setText(content);

            // First threshold: 40 or more characters shows the indicator, but the ideograph check
            // below can override this.
            if (content.length() >= 40) {
                mAppraiseMore.setVisibility(View.VISIBLE);
            }

            // Matches any single character in the CJK unified ideographs range.
            Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
            try {
                //判断是否为中文
                Matcher matcher = pattern.matcher(content);

                //没有中文
                if (!matcher.find()) {
                    // With no ideographs found, the 80-character rule replaces the 40-character
                    // one. For example, a 60-character Latin text is shown above but hidden again
                    // here.
                    if (content.length() >= 80) {
                        mAppraiseMore.setVisibility(View.VISIBLE);
                    } else {
                        mAppraiseMore.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            //评价星级
            int xxint = 5;
            // Starts at five, and the bean's rating replaces it when it is read.
            try {
                xxint = itemsBean.appraise.appraise;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clears earlier icons and adds five, filled up to the rating: a rating of 2 gives two
            // filled and three empty.
            xx.removeAllViews();
            for (int i = 1; i < 6; i++) {
                ImageView img = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParamsX = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsX.setMargins(SizeUtils.dp2px(2), 0, 0, 0);
                img.setLayoutParams(layoutParamsX);
                if (i <= xxint) {
                    img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_appraise_adapter_xx_select));
                } else {
                    img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_appraise_adapter_xx_g));
                }
                xx.addView(img);
            }

        }

        //数据脱敏处理
        if (itemsBean.user != null) {
            // The user name goes through encodeName, and only the part of the city before the
            // first space is shown.
            try {
                mTvUserName.setText(JkxStringUtils.encodeName(itemsBean.user.userName));
                if (JkxStringUtils.isNotBlank(itemsBean.user.cityName)) {
                    String[] cityName = itemsBean.user.cityName.split(" ");
                    if (cityName.length > 0) {
                        mTvAddress.setText(JkxStringUtils.valueOf(cityName[0]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


}
