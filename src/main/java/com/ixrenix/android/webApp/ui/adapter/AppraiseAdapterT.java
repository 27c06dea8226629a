/*
 * Binds items into two row kinds chosen by each item's itemTypeT. Type 0 is a review card, and
 * type 1 is a "more" row that navigates through ARouter to a web page. A review card sets its side
 * margins and divider by position and fills in the name, city, time, five rating icons, title and
 * first solution. It also offers expand/collapse for long text. The expanded flag lives on the
 * bean: openClose flips it and updates three views in place, while onInflateData reads it on every
 * bind so the state survives rebinding.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.company.common.ui.adapter.RBMultiAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;
import com.ixrenix.android.webApp.network.okhttp.util.LogUtils;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.TimeUtil;

import java.util.List;

public class AppraiseAdapterT extends RBMultiAdapter<HomePageResponse.DataBean.ListBean.ItemsBean> {

    /**
     * Used to create the rating icons and load their drawables.
     */
    private Context mContext;

    public AppraiseAdapterT(Context context, List<HomePageResponse.DataBean.ListBean.ItemsBean> list) {
        super(context, list);
        this.mContext = context;

    }


    @Override
    protected void onInflateItemType() {
        // These type ids match the itemTypeT values returned by getItemType: 0 uses the review
        // card layout and 1 the more layout.
        addItemType(0, R.layout.list_item_home_appraise_ll_adapter2);
        addItemType(1, R.layout.list_item_home_appraise_ll_adapter_more);

    }


    /**
     * Margins are fields shared across binds. The left margin is reassigned on every card bind, so
     * it never carries over from the previous row.
     */
    int mRightMargin, mLeftMargin = SizeUtils.dp2px(10);

    @Override
    protected void onInflateData(RBViewHolder holder, HomePageResponse.DataBean.ListBean.ItemsBean bean, int position) {

        // Items whose itemTypeT is neither 0 nor 1 get no binding here.
        if (bean.itemTypeT == 1) {
            LinearLayout mMoreLl = (LinearLayout) holder.findView(R.id.appraise_mores);
            mMoreLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a web route with a fixed url extra; the listener is set again on every
                    // bind of the more row.
                    ARouter.getInstance().build("/app/web_js").withString("url", "https://m.repairshop.example/appraise/list/all").navigation();

                }
            });

        }else  if (bean.itemTypeT==0){
            // Only position 0 gets the 10dp left margin; every later card gets none.
            if (position != 0) {
                mLeftMargin = 0;
            } else {
                mLeftMargin = SizeUtils.dp2px(10);
            }

            // Both branches give a right margin of zero, so every position ends with none.
            if (position == getData().size() - 1) {
                mRightMargin = 0;
            } else {
                mRightMargin = 0;
            }
            RelativeLayout mRlItem = (RelativeLayout) holder.itemView.findViewById(R.id.txa);
            RelativeLayout.LayoutParams layoutParamsF = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsF.setMargins(mLeftMargin, 0, mRightMargin, 0);
            mRlItem.setLayoutParams(layoutParamsF);

            View mLineView = holder.itemView.findViewById(R.id.line);
            // Hidden by default and shown only on the first row, reset on every bind.
            mLineView.setVisibility(View.GONE);
            if (position == 0) {
                mLineView.setVisibility(View.VISIBLE);
            }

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
            //展开或收起整个LinearLayout
            LinearLayout mLlOpenClose = (LinearLayout) holder.itemView.findViewById(R.id.appraise_txt_status);
            //展开或收起文字
            TextView mTvShrink = (TextView) holder.itemView.findViewById(R.id.appraise_shrink_txt);
            //展开或收起图片
            ImageView mImgShrink = (ImageView) holder.itemView.findViewById(R.id.appraise_shrink_img);


            if (bean.appraise != null) {
                String content = JkxStringUtils.getTransferenceAss(bean.appraise.content);
                mTvContent.setText(content);
                // Fixes the text at two lines before measuring; when the item is expanded, the
                // setMaxLines call below lifts the upper limit.
                mTvContent.setLines(2);
                // Texts of 40 or more characters show the toggle. The posted check then hides it
                // again if the laid-out text takes fewer than two lines.
                if (JkxStringUtils.isNotBlank(content) && content.length() >= 40) {  //展开收起
                    mLlOpenClose.setVisibility(View.VISIBLE);

                    // Posted so it runs after layout, when getLineCount reflects the real
                    // wrapping; before layout the count can be zero.
                    mTvContent.post(new Runnable() {
                        @Override
                        public void run() {
                            //假如获取到的行小于最大行说明不需要折叠
                            int lineCount = mTvContent.getLineCount();
                            LogUtils.e("" + lineCount);
                            if (lineCount < 2) {
                                mLlOpenClose.setVisibility(View.INVISIBLE);
                            }


                        }
                    });
                    //当前状态==展开
                    if (bean.appraiseOpen == true) {
                        mTvContent.setMaxLines(Integer.MAX_VALUE);
                        mTvShrink.setText("收起");
                        mImgShrink.setBackgroundResource(R.drawable.icon_shrink_up);
                    } else {
                        mTvContent.setMaxLines(2);
                        mTvShrink.setText("展开");
                        mImgShrink.setBackgroundResource(R.drawable.icon_shrink_down);
                    }
                    //给Tv设置点击事件
                    mTvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openClose(bean,mTvContent, mTvShrink, mImgShrink);

                        }
                    });
                    mLlOpenClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openClose(bean,mTvContent, mTvShrink, mImgShrink);

                        }
                    });

                } else {
                    //隐藏展开或收起整个LinearLayout
                    mLlOpenClose.setVisibility(View.INVISIBLE);

                }


                // Cleared first so an item without a positive timestamp shows no older text.
                mTvTime.setText("");
                if (bean.appraise.appraiseTime > 0) {
                    mTvTime.setText(JkxStringUtils.valueOf(TimeUtil.stampToDateT(bean.appraise.appraiseTime)));
                }
                //星级
                LinearLayout xx = (LinearLayout) holder.itemView.findViewById(R.id.item_home_five_list_new_adapter_xx);
                // Rebuilds five icons, with icon i filled when i is at most the rating, so a
                // rating of 4 gives four filled and one empty.
                xx.removeAllViews();
                for (int i = 1; i < 6; i++) {
                    ImageView img = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParamsX = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParamsX.setMargins(SizeUtils.dp2px(2), 0, 0, 0);
                    img.setLayoutParams(layoutParamsX);
                    if (i <= bean.appraise.appraise) {
                        img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_appraise_adapter_xx_select));
                    } else {
                        img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_appraise_adapter_xx_g));
                    }
                    xx.addView(img);
                }
            }
            // Name and city are reset before the null check so a row without user data shows
            // blanks.
            mTvUserName.setText("");
            mTvAddress.setText("");
            if (bean.user != null) {
                mTvUserName.setText(JkxStringUtils.encodeName(bean.user.userName));
                if (JkxStringUtils.isNotBlank(bean.user.cityName)) {
                    String[] cityName = bean.user.cityName.split(" ");
                    if (cityName.length > 0) {
                        mTvAddress.setText(JkxStringUtils.valueOf(cityName[0]));
                    }
                }
            }
            // Shows the title, and on the next line the first solution if there is one; otherwise
            // the problem line is emptied.
            mTvPhone.setText(bean.title);
            mTvProblem.setText("");
            if (bean.items != null && bean.items.size() > 0) {
                mTvProblem.setText(bean.items.get(0).solution);
            }
        }

    }

    /**
     * Flips the bean's flag and applies the same line limit, label and arrow that onInflateData
     * uses for that state, so a later rebind looks the same.
     */
    private void openClose(HomePageResponse.DataBean.ListBean.ItemsBean bean,
                           TextView mTvContent, TextView mTvShrink, ImageView mImgShrink) {
        bean.appraiseOpen = !bean.appraiseOpen;
        if (bean.appraiseOpen) {
            mTvContent.setMaxLines(Integer.MAX_VALUE);
            mTvShrink.setText("收起");
            mImgShrink.setBackgroundResource(R.drawable.icon_shrink_up);
        } else {
            mTvContent.setMaxLines(2);
            mTvShrink.setText("展开");
            mImgShrink.setBackgroundResource(R.drawable.icon_shrink_down);
        }
    }

    @Override
    public int getItemType(HomePageResponse.DataBean.ListBean.ItemsBean s, int position) {
        // Returns the item's own type field; only 0 and 1 are registered in onInflateItemType.
        return s.itemTypeT;
    }


}
