/*
 * Renders the home screen as a multi-type list: each HomeBean's typeId picks one of seven layouts
 * registered in onInflateItemType, and onInflateData sends each bound holder to the matching init
 * method. Most init methods read a cached JSON string from the JkxSP shared preferences, parse it
 * with JsonUtils and fill banners, images or text; when the string is empty or parses without the
 * needed fields, that section stays as inflated. Taps open the "/app/web_js" ARouter route with a
 * "url" extra, except order query for a logged-out user, which goes to LoginActivity carrying the
 * target URL instead.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.company.common.image.ImageLoaderProvider;
import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBMultiAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.company.common.util.DimenUtils;
import com.company.common.util.JsonUtils;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.bean.HomeBean;
import com.ixrenix.android.webApp.bean.HomeOneBean;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse;
import com.ixrenix.android.webApp.mvp.model.response.AppraiseCountResponse;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.ui.activity.LoginActivity;
import com.ixrenix.android.webApp.ui.activity.MainActivity;
import com.ixrenix.android.webApp.utils.BannerImageLoad;
import com.ixrenix.android.webApp.utils.HomeBannerImageLoad;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeMultiAdapter extends RBMultiAdapter<HomeBean> {

    /**
     * Values must equal the HomeBean.typeId values the data carries, because getItemType returns
     * that field unchanged; each constant needs both a layout in onInflateItemType and a case in
     * onInflateData.
     */
    public static final int ITEM_TYPE_ONE = 1;
    public static final int ITEM_TYPE_TWO = 2;
    public static final int ITEM_TYPE_THREE = 3;
    public static final int ITEM_TYPE_FOUR = 4;
    public static final int ITEM_TYPE_FIVE = 5;
    public static final int ITEM_TYPE_SIX = 6;

    /**
     * Only needs to be distinct from the other type constants; it maps to item_home_one_half and
     * is bound by initOneHalf.
     */
    public static final int ITEM_TYPE_ONE_HALF = 15;

    /**
     * Kept for building intents and the nested adapter; initOneHalf casts it to MainActivity, so
     * the adapter must be created with that activity whenever an ITEM_TYPE_ONE_HALF row can be
     * shown.
     */
    private Context mContext;

    public HomeMultiAdapter(Context context, List<HomeBean> data) {
        super(context, data);
        this.mContext = context;
    }

    /**
     * The bean's typeId is used as the view type directly, so data must carry one of the ITEM_TYPE
     * values to have a registered layout.
     */
    @Override
    public int getItemType(HomeBean data, int position) {
        return data.typeId;
    }

    /**
     * Pairs each view type with its layout; a type missing here has no layout to inflate.
     */
    @Override
    protected void onInflateItemType() {
        addItemType(ITEM_TYPE_ONE, R.layout.item_home_one);
        addItemType(ITEM_TYPE_ONE_HALF, R.layout.item_home_one_half);
        addItemType(ITEM_TYPE_TWO, R.layout.item_home_two_new);
        addItemType(ITEM_TYPE_THREE, R.layout.item_home_three);
        addItemType(ITEM_TYPE_FOUR, R.layout.item_home_four_new);
        addItemType(ITEM_TYPE_FIVE, R.layout.item_home_five);
        addItemType(ITEM_TYPE_SIX, R.layout.item_home_six_new);
    }

    @Override
    protected void onInflateData(RBViewHolder holder, HomeBean data, int position) {
        // The holder's view type is the same value getItemType returned from data.typeId, so this
        // switch and the layout choice always agree.
        final int ItemViewType = holder.getItemViewType();
        switch (ItemViewType) {
            case ITEM_TYPE_ONE_HALF:
                initOneHalf(holder, data);
                break;
            case ITEM_TYPE_ONE:
                initOne(holder, data);
                break;
            case ITEM_TYPE_TWO:
                initTwo(holder, data);
                break;
            case ITEM_TYPE_THREE:
                initThree(holder, data);
                break;
            case ITEM_TYPE_FOUR:
                initFour(holder, data);
                break;
            case ITEM_TYPE_FIVE:
                initFive(holder, data);
                break;
            case ITEM_TYPE_SIX:
                initSix(holder, data);
                break;
        }
    }

    /**
     * The row is static: data is unused and only the two click targets are wired.
     */
    private void initOneHalf(RBViewHolder holder, HomeBean data) {
        TextView tvHomeOrderQuery = (TextView) holder.findView(R.id.tv_home_order_query);
        TextView tvHomeMarkOrder = (TextView) holder.findView(R.id.tv_home_mark_order);
        tvHomeOrderQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //订单查询
                boolean isLogin = JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN, false);
                // The flag defaults to false, so a missing preference counts as logged out.
                if (isLogin) {
                    ARouter.getInstance().build("/app/web_js").withString("url", UserPreference.WEB_URL_ORDER_DETAIL).navigation();
                } else {
                    //如果没登陆，跳转到登陆页面
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("url", UserPreference.WEB_URL_ORDER_DETAIL);//携带登陆完需要跳转的url
                    ((MainActivity) mContext).startActivity(intent);
                    ((MainActivity) mContext).overridePendingTransition(R.anim.activity_bottom_in, R.anim.bottom_slient);
                }
            }
        });
        tvHomeMarkOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order marking opens its page directly, without the login check used for order
                // query.
                ARouter.getInstance().build("/app/web_js").withString("url", UserPreference.WEB_URL_ORDER).navigation();
            }
        });
    }

    /**
     * Builds the top section in two parts: an auto-scrolling ad banner from cached JSON, then a
     * fixed row of five shortcuts built from local drawables, strings and URL constants.
     */
    private void initOne(RBViewHolder holder, HomeBean data) {
        //1.广告区
        String mbannerJson = JkxSP.getInstance().getSP().getString(UserPreference.ADS_BANNER_ANDROID_KEY_VALUE, "");
        // Only the pic field of each entry is collected, in list order, so banner position i maps
        // back to bannerList index i in the click listener.
        List<String> bannerUrlList = new ArrayList<>();
        // An empty cache string, or a parse result without data or bannerList, skips only the
        // banner; the shortcut row below is still built.
        if (!TextUtils.isEmpty(mbannerJson)) {
            final AdsBannerResponse bannerResponse = JsonUtils.fromJson(mbannerJson, AdsBannerResponse.class);
            if (bannerResponse != null && bannerResponse.data != null && bannerResponse.data.bannerList != null) {
                for (AdsBannerResponse.DataBean.BannerListBean bannerInfo : bannerResponse.data.bannerList) {
                    bannerUrlList.add(bannerInfo.pic);
                }
                Banner mHomeBanner = (Banner) holder.findView(R.id.mHomeBanner);
                // Images go through HomeBannerImageLoad and switch every 5000 ms; the indicator
                // gravity value is passed straight to the Banner library.
                mHomeBanner.setImageLoader(new HomeBannerImageLoad())
                        .setImages(bannerUrlList)
                        .setIndicatorGravity(6)
                        .setDelayTime(5000).start();
                mHomeBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The list is checked again at click time, and an entry whose url is blank
                        // is ignored, so a banner without a link does nothing when tapped.
                        if (bannerResponse.data != null &&
                                bannerResponse.data.bannerList != null &&
                                bannerResponse.data.bannerList.size() > 0) {
                            if (JkxStringUtils.isNotBlank(bannerResponse.data.bannerList.get(position).url)) {
                                ARouter.getInstance().build("/app/web_js")
                                        .withString("url", bannerResponse.data.bannerList.get(position).url)
                                        .navigation();
                            }
                        }
                    }
                });
            }
        }

        //2.底部
        List<HomeOneBean> dataList = new ArrayList<>();
        // init data
        dataList.add(new HomeOneBean(R.drawable.ic_home_phone, DimenUtils.getString(R.string.home_one_bottom_name_one), UserPreference.HOME_ONE_LIST_URL_ONE));
        // The order of these additions is the left-to-right order of the shortcuts in the grid.
        dataList.add(new HomeOneBean(R.drawable.ic_home_ipad, DimenUtils.getString(R.string.home_one_bottom_name_two), UserPreference.HOME_ONE_LIST_URL_TWO));
        dataList.add(new HomeOneBean(R.drawable.ic_home_imax, DimenUtils.getString(R.string.home_one_bottom_name_four), UserPreference.HOME_ONE_LIST_URL_FOUR));
        dataList.add(new HomeOneBean(R.drawable.ic_home_watch, DimenUtils.getString(R.string.home_one_bottom_name_five), UserPreference.HOME_ONE_LIST_URL_FIVE));
        dataList.add(new HomeOneBean(R.drawable.ic_home_hs, DimenUtils.getString(R.string.home_one_bottom_name_six), UserPreference.HOME_ONE_LIST_URL_SIX));
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.list_item_home_one);
        // A new list and nested adapter are created on every bind of this row, replacing whatever
        // the recycled RecyclerView held.
        RBAdapter<HomeOneBean> adapter = new RBAdapter<HomeOneBean>(
                mContext,
                dataList,
                R.layout.item_home_one_bottom
        ) {
            @Override
            protected void onInflateData(RBViewHolder holder, HomeOneBean data, int position) {
                ImageView ivHomeOneBottom = (ImageView) holder.findView(R.id.iv_home_one_bottom);
                TextView tvHomeOneBottom = (TextView) holder.findView(R.id.tv_home_one_bottom);
                ivHomeOneBottom.setImageResource(data.imgId);
                tvHomeOneBottom.setText(data.name);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The nested adapter's data is dataList itself, so position maps straight to the
                // tapped shortcut and its url.
                HomeOneBean homeOneBean = (HomeOneBean) adapter.getData().get(position);
                //区别点击哪个item
                ARouter.getInstance().build("/app/web_js").withString("url", homeOneBean.url).navigation();
            }
        });
        // Span count equals the item count, five here, so all shortcuts sit in a single row of
        // equal-width cells.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, dataList.size()));
        recyclerView.setAdapter(adapter);
        recyclerView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Fills three fixed image slots from the first three entries of the ADS_ZT cached JSON; extra
     * entries are ignored and absent ones leave their slot unloaded.
     */
    private void initTwo(RBViewHolder holder, HomeBean data) {
        ImageView ivOne = (ImageView) holder.findView(R.id.iv_tz_one);
        ImageView ivTwo = (ImageView) holder.findView(R.id.iv_tz_two);
        ImageView ivThree = (ImageView) holder.findView(R.id.iv_tz_three);
        String mbannerJson = JkxSP.getInstance().getSP().getString(UserPreference.ADS_ZT_ANDROID_KEY_VALUE, "");
        if (!TextUtils.isEmpty(mbannerJson)) {
            final AdsBannerResponse bannerResponse = JsonUtils.fromJson(mbannerJson, AdsBannerResponse.class);
            // Returning here leaves all three images without pictures and without click listeners.
            if (bannerResponse == null || bannerResponse.data == null || bannerResponse.data.bannerList == null) {
                return;
            }
            List<AdsBannerResponse.DataBean.BannerListBean> bannerList = bannerResponse.data.bannerList;
            // Index i picks the slot: with four entries, indexes 0 to 2 load into the three slots
            // and index 3 matches no branch.
            for (int i = 0; i < bannerList.size(); i++) {
                if (i == 0 && bannerList.size() >= 1) {
                    ImageLoaderProvider.getInstance().loadImage(ivOne, bannerList.get(i).pic);
                } else if (i == 1 && bannerList.size() >= 2) {
                    ImageLoaderProvider.getInstance().loadImage(ivTwo, bannerList.get(i).pic);
                } else if (i == 2 && bannerList.size() >= 3) {
                    ImageLoaderProvider.getInstance().loadImage(ivThree, bannerList.get(i).pic);
                }
            }
            ivOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener checks the list length first, so tapping a slot whose entry
                    // does not exist does nothing.
                    if (bannerResponse.data.bannerList.size() >= 1) {
                        ARouter.getInstance().build("/app/web_js").withString("url", bannerResponse.data.bannerList.get(0).url).navigation();
                    }
                }
            });

            ivTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerResponse.data.bannerList.size() >= 2) {
                        ARouter.getInstance().build("/app/web_js").withString("url", bannerResponse.data.bannerList.get(1).url).navigation();
                    }
                }
            });

            ivThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerResponse.data.bannerList.size() >= 3) {
                        ARouter.getInstance().build("/app/web_js").withString("url", bannerResponse.data.bannerList.get(2).url).navigation();
                    }
                }
            });
        }
    }

    /**
     * Same banner pattern as initOne, but from the ADS_TG cache key, the mZtBanner view and
     * BannerImageLoad; an empty or incomplete cache leaves the banner as inflated.
     */
    private void initThree(RBViewHolder holder, HomeBean data) {
        String mbannerJson = JkxSP.getInstance().getSP().getString(UserPreference.ADS_TG_ANDROID_KEY_VALUE, "");
        List<String> bannerUrlList = new ArrayList<>();
        if (!TextUtils.isEmpty(mbannerJson)) {
            final AdsBannerResponse bannerResponse = JsonUtils.fromJson(mbannerJson, AdsBannerResponse.class);
            if (bannerResponse == null || bannerResponse.data == null || bannerResponse.data.bannerList == null) {
                return;
            }
            for (AdsBannerResponse.DataBean.BannerListBean bannerInfo : bannerResponse.data.bannerList) {
                bannerUrlList.add(bannerInfo.pic);
            }
            Banner mZtBanner = (Banner) holder.findView(R.id.mZtBanner);
            mZtBanner.setImageLoader(new BannerImageLoad())
                    .setImages(bannerUrlList)
                    .setIndicatorGravity(6)
                    .setDelayTime(5000).start();
            mZtBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Position indexes bannerList directly, which lines up because bannerUrlList
                    // was built from it in the same order.
                    ARouter.getInstance().build("/app/web_js").withString("url", bannerResponse.data.bannerList.get(position).url).navigation();
                }
            });
        }
    }

    /**
     * Fully static section: three fixed icons, labels and URLs, with nothing read from data or the
     * cache.
     */
    private void initFour(RBViewHolder holder, HomeBean data) {
        //其他业务
        LinearLayout llFour1 = (LinearLayout) holder.findView(R.id.ll_other_service1);
        LinearLayout llFour2 = (LinearLayout) holder.findView(R.id.ll_other_service2);
        LinearLayout llFour3 = (LinearLayout) holder.findView(R.id.ll_other_service3);
        ImageView iv_other_servicer1 = (ImageView) holder.findView(R.id.iv_other_servicer1);
        ImageView iv_other_servicer2 = (ImageView) holder.findView(R.id.iv_other_servicer2);
        ImageView iv_other_servicer3 = (ImageView) holder.findView(R.id.iv_other_servicer3);
        TextView tvFour1 = (TextView) holder.findView(R.id.tv_other_servicer1);
        TextView tvFour2 = (TextView) holder.findView(R.id.tv_other_servicer2);
        TextView tvFour3 = (TextView) holder.findView(R.id.tv_other_servicer3);
        iv_other_servicer1.setImageResource(R.drawable.ic_home_other_servicer_one);
        iv_other_servicer2.setImageResource(R.drawable.ic_home_other_servicer_two);
        iv_other_servicer3.setImageResource(R.drawable.ic_home_other_servicer_three);
        tvFour1.setText(DimenUtils.getString(R.string.home_four_bottom_name_one));
        tvFour2.setText(DimenUtils.getString(R.string.home_four_bottom_name_two));
        tvFour3.setText(DimenUtils.getString(R.string.home_four_bottom_name_three));
        // The whole row layout is the click target, so taps on either the icon or the label
        // navigate.
        llFour1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/web_js").withString("url", UserPreference.HOME_FOUR_LIST_URL_ONE).navigation();
            }
        });
        llFour2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/web_js").withString("url", UserPreference.HOME_FOUR_LIST_URL_TWO).navigation();
            }
        });
        llFour3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/web_js").withString("url", UserPreference.HOME_FOUR_LIST_URL_THREE).navigation();
            }
        });
    }

    /**
     * Shows the service count and good-rating rate from the cached APPRAISE_COUNT JSON; the text
     * stays as inflated when the cache is empty, a field is missing, or total_appointment is not
     * all digits.
     */
    private void initFive(RBViewHolder holder, HomeBean data) {
        TextView tvFive = (TextView) holder.findView(R.id.tv_five);
        String appraiseCountJson = JkxSP.getInstance().getSP().getString(UserPreference.APPRAISE_COUNT, "");
        if (!TextUtils.isEmpty(appraiseCountJson)) {
            AppraiseCountResponse appraiseCountResponse = JsonUtils.fromJson(appraiseCountJson, AppraiseCountResponse.class);
            // The digits-only check keeps Integer.parseInt from failing on signs, spaces or other
            // text.
            if (appraiseCountResponse == null || appraiseCountResponse.data == null || appraiseCountResponse.data.detail == null
                    || TextUtils.isEmpty(appraiseCountResponse.data.detail.total_appointment)
                    || !TextUtils.isDigitsOnly(appraiseCountResponse.data.detail.total_appointment)) {
                return;
            }
            String appraiseStr = "";
            int total_appointment = Integer.parseInt(appraiseCountResponse.data.detail.total_appointment);
            // Counts above 10000 are shown as whole units of ten thousand with a "w" suffix using
            // integer division: 25300 becomes "2w", while exactly 10000 is shown as "10000".
            if (total_appointment > 10000) {
                appraiseStr = total_appointment / 10000 + "w";
            } else {
                appraiseStr = total_appointment + "";
            }
            // The count is followed by the served-count label and the good_appraise_rate string,
            // which is appended as cached without formatting.
            appraiseStr += "服务人次  " + "好评率" + appraiseCountResponse.data.detail.good_appraise_rate;
            tvFive.setText(appraiseStr);
        }
    }

    private void initSix(RBViewHolder holder, HomeBean data) {
    }
}
