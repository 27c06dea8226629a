/*
 * Drives a two-row repair list: a type-1 row shows an optional advert image from the category's
 * RepairBean, and a type-2 row shows a four-column brand grid, a model list and the saved
 * own-phone row. Binding a type-2 row builds the brand grid from item.list, picks the preselected
 * brand and asks the RepairPresenter for that brand's series and models. The models are shown only
 * when setServiceBeans or setPList hands them over; these fill the PhoneAdapter that initViewThree
 * creates. setPresenter must be called before any type-2 row is bound, because initViewThree calls
 * the presenter straight away.
 */
package com.ixrenix.android.webApp.ui.adapter.news;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.BrandEntity;
import com.ixrenix.android.webApp.mvp.model.response.DeviceBean;
import com.ixrenix.android.webApp.mvp.model.response.PhCommonEntity;
import com.ixrenix.android.webApp.mvp.model.response.RepairBean;
import com.ixrenix.android.webApp.mvp.model.response.RepairMultBean;
import com.ixrenix.android.webApp.mvp.model.response.SelfBean;
import com.ixrenix.android.webApp.mvp.model.response.ServiceBean;
import com.ixrenix.android.webApp.mvp.presenter.RepairPresenter;
import com.ixrenix.android.webApp.network.okhttp.util.LogUtils;
import com.ixrenix.android.webApp.ui.adapter.de.MaxRecyclerView;
import com.ixrenix.android.webApp.ui.adapter.de.PhoneAdapter;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class RepairAdapter extends BaseMultiItemQuickAdapter<RepairMultBean, BaseViewHolder> {
    /**
     * Assigned only in initViewSelf, so setPList can be called only after a type-2 row has been
     * bound.
     */
    LinearLayout mLlSelf;//是否存自己的机型显示设置
    private Integer categoryId = null;
    private Integer brandId = null;
    private Integer brandId2 = null;
    private Integer troubleId = null;
    /**
     * These three ids are what initViewThree passes to PhoneAdapter.setCategoryBrandId.
     */
    private Integer categoryIdNew = null;
    private Integer brandIdNew = null;
    private Integer troubleIdNew = null;
    private List<ServiceBean> serviceBeans;
    private List<PhCommonEntity> mPList;//设备型号 通用实体类

    /**
     * With its void return type this is a plain method called on an existing adapter.
     * initViewThree overwrites the category id it sets, but the trouble id is kept.
     */
    public void RepairAdapter(Integer categoryIdNew, Integer troubleIdNew) {
        this.categoryIdNew = categoryIdNew;
        this.troubleIdNew = troubleIdNew;
    }

    public void setBrandId2(Integer brandId2) {
        this.brandId2 = brandId2;
    }

    public void setCategoryIdNew(Integer categoryIdNew) {
        this.categoryIdNew = categoryIdNew;
    }

    public void setBrandIdNew(Integer brandIdNew) {
        this.brandIdNew = brandIdNew;
    }

    public void setTroubleIdNew(Integer troubleIdNew) {
        this.troubleIdNew = troubleIdNew;
    }

    public void setPresenter(RepairPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    private RepairPresenter mPresenter;

    public RepairPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * One-shot preselection: the next initViewTwo selects the shown brand with this id and then
     * clears the field.
     */
    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    /**
     * The trouble id is also copied into troubleIdNew, which is the value the model list receives.
     */
    public void setTroubleId(Integer troubleId) {
        this.troubleId = troubleId;
        this.troubleIdNew = troubleId;
    }

    /**
     * The type numbers must match RepairMultBean.typeId, which getItemType returns and convert
     * switches on.
     */
    public RepairAdapter(List<RepairMultBean> data) {
        super(data);
        addItemType(1, R.layout.item_repair_banner_bav);
        addItemType(2, R.layout.item_repair_select);
    }


    @Override
    protected void convert(BaseViewHolder helper, RepairMultBean item) {
        // Rows are never recycled, so every bind rebuilds its views, adapters and click listeners
        // from scratch.
        helper.setIsRecyclable(false);
        // The own-phone data saved under SELF_PHONE_NEWS is parsed on each bind. setPList later
        // compares the cached mItemBean against the loaded models.
        String selfNews = SPUtils.getInstance().getString("SELF_PHONE_NEWS");
        if (!StringUtils.isEmpty(selfNews)) {
            mItemBean = new Gson().fromJson(selfNews, new TypeToken<SelfBean>() {
            }.getType());
        }
        switch (item.typeId) {
            case 1:
                initViewOne(helper, item);
                break;
            case 2:
                initViewTwo(helper, item);
                initViewSelf(helper, item);
                break;
        }
    }

    private void initViewOne(BaseViewHolder helper, RepairMultBean item) {
        // All three views start hidden. Only the plain image is shown again, and only when adv_img
        // is non-empty; the XBanner and its container stay hidden here.
        RelativeLayout Repair_banner_rel = (RelativeLayout) helper.getView(R.id.repair_banner_rel);
        XBanner repair_banner = (XBanner) helper.getView(R.id.repair_banner);//广告 图片
        ImageView Repair_bav = (ImageView) helper.getView(R.id.repair_bav);
        repair_banner.setVisibility(View.GONE);
        Repair_bav.setVisibility(View.GONE);
        Repair_banner_rel.setVisibility(View.GONE);
        if (item.repair != null) {
            RepairBean bean = item.repair;
            if (!StringUtils.isEmpty(bean.adv_img)) {
                String head = bean.adv_img;
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.ic_deft_phone)
                        .error(R.drawable.ic_deft_phone)
                        .dontAnimate();
                Repair_bav.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(head)
                        .apply(options)
                        .into(Repair_bav);
            }
        }
    }

    private SelfBean mItemBean;//自定义手机信息

    private void initViewSelf(BaseViewHolder helper, RepairMultBean item) {
        // Kept in a field so that setPList can toggle the own-phone row after the models load.
        mLlSelf = (LinearLayout) helper.getView(R.id.mLlSelf);
        ImageView mPhoneImg = (ImageView) helper.getView(R.id.mPhoneImg);
        TextView mPhoneName = (TextView) helper.getView(R.id.mPhoneName);
        TextView mTvText = (TextView) helper.getView(R.id.mPHoneNowW);
        String selfNews = SPUtils.getInstance().getString("SELF_PHONE_NEWS");
        // With no saved phone, the name, image and click listener are left as they are.
        if (!StringUtils.isEmpty(selfNews)) {
            mItemBean = new Gson().fromJson(selfNews, new TypeToken<SelfBean>() {
            }.getType());
            if (JkxStringUtils.isNotBlank(mItemBean.model)) {
                mPhoneName.setText(mItemBean.model);
            }

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.icon_home_self_phone_delfut)
                    .error(R.drawable.icon_home_self_phone_delfut)
                    .dontAnimate();
            Glide.with(getContext())
                    .load(mItemBean.pic)
                    .apply(options)
                    .into(mPhoneImg);

            // Opens the in-app web page at route /app/web_js. Its address carries the saved
            // phone's category id, its id as deviceId, and its brand id.
            mTvText.setOnClickListener(v -> {
                try {
                    String url = "https://m.fixhub.example/repair/trouble?categoryId=" + mItemBean.categoryId + "&deviceId=" + mItemBean.id + "&brandId=" + mItemBean.brandId;
                    ARouter.getInstance().build("/app/web_js")
                            .withString("url", url)
                            .navigation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }

    List<BrandEntity> realList = new ArrayList<>();
    List<BrandEntity> showList = new ArrayList<>();
    List<BrandEntity> realList1 = new ArrayList<>();

    /**
     * The three lists are rebuilt on each bind. realList holds every brand, realList1 holds the
     * first seven, and showList holds whatever the grid currently shows.
     */
    private void initViewTwo(BaseViewHolder helper, RepairMultBean item) {
        realList = new ArrayList<>();
        showList = new ArrayList<>();
        realList1 = new ArrayList<>();
        RecyclerView select = (RecyclerView) helper.getView(R.id.repair_select);
        GridLayoutManager s_layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        RepairItemAdapter mAdapter = new RepairItemAdapter();
        select.setAdapter(mAdapter);
        select.setLayoutManager(s_layoutManager);
        MaxRecyclerView list = (MaxRecyclerView) helper.getView(R.id.repair_list);
        mAdapter.setNewData(null);
        mAdapter.notifyDataSetChanged();
        // When a tips recycler is set, it shares this same adapter through its own grid manager,
        // so it mirrors the brand grid and its selection.
        if (mTipsRecycle != null) {
            GridLayoutManager s_layoutManager2 = new GridLayoutManager(getContext(), 4, GridLayoutManager
                    .VERTICAL, false);
            mTipsRecycle.setAdapter(mAdapter);
            mTipsRecycle.setLayoutManager(s_layoutManager2);
        }

        // The previous model list is emptied so old models don't show while the new brand's models
        // load.
        if (mRgAdapter != null) {
            mRgAdapter.setNewData(null);
            mRgAdapter.notifyDataSetChanged();
        }

        if (item != null && item.list != null && item.list.size() > 0) {
            realList.addAll(item.list);
            // more than 8 brands: show the first 7 plus a "more" entry
            if (item.list.size() > 8) {
                // Worked example: with 10 brands, realList1 gets indexes 0 to 6 and showList
                // becomes those 7 plus a "更多" ("more") tile, which makes 8 tiles. With exactly 8
                // brands, all of them are shown without a tile.
                for (int i = 0; i < realList.size(); i++) {
                    if (i < 7) {
                        realList1.add(realList.get(i));
                    }
                }
                showList.addAll(realList1);
                BrandEntity beans = new BrandEntity();
                beans.name = "更多";
                showList.add(beans);
            } else {
                showList.addAll(realList);
            }
            int selectPos = 0;
            // The brandId preselection wins, and brandId2 is used only when brandId is null. The
            // matching runs over the shown tiles only, and a brand that isn't shown leaves
            // selectPos at 0.
            if (showList != null && showList.size() > 1 && brandId != null) {
                for (int i = 0; i < showList.size(); i++) {
                    if (showList.get(i).id == brandId) {
                        selectPos = i;
                    }
                }
                brandId = null;
            } else if (showList != null && showList.size() > 1 && brandId2 != null) {
                for (int i = 0; i < showList.size(); i++) {
                    if (showList.get(i).id == brandId2) {
                        selectPos = i;
                    }
                }
                brandId2 = null;
            }

            // Selection is cleared across all brands before one shown tile is marked, so exactly
            // one tile starts selected.
            for (BrandEntity bean : realList) {
                bean.isSelect = false;
            }
            showList.get(selectPos).isSelect = true;

            mAdapter.setNewData(showList);
            mAdapter.notifyDataSetChanged();

            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BrandEntity entity = showList.get(position);
                    // Clicks on the "更多" or "收起" (collapse) tile only switch between the collapsed
                    // and expanded lists; they don't load any models.
                    if (entity.name.equals("更多") || entity.name.equals("收起")) {
                        showList = new ArrayList<>();
                        if (entity.name.equals("更多")) {
                            // Expanded view: every brand is shown and the collapse tile is
                            // inserted at index 7. With 10 brands this gives 11 tiles, and brands
                            // 7 to 9 move to positions 8 to 10. Index 7 always exists here because
                            // this branch occurs only with more than 8 brands.
                            showList.addAll(realList);
                            for (int i = 0; i < showList.size(); i++) {
                                if (showList.get(i).isSelect) {
                                    if (i >= 8) {
                                        mPoiMore = i;
                                    }
                                }
                            }
                            BrandEntity beans = new BrandEntity();
                            beans.name = "收起";
                            beans.isOpen = true;
                            showList.add(7, beans);
                        } else {
                            // Collapsed view again: the first seven brands plus a fresh "更多" tile.
                            // When mPoiMore is above 7 and a brand is selected, the tile is marked
                            // selected and shows that brand's name through showName.
                            showList.addAll(realList1);
                            String name = "";
                            boolean open = false;
                            for (int i = 0; i < realList.size(); i++) {
                                BrandEntity bean2 = realList.get(i);
                                if (mPoiMore > 7) {
                                    if (bean2.isSelect) {
                                        name = bean2.name;
                                        open = true;
                                    }
                                }
                            }
                            BrandEntity beans = new BrandEntity();
                            beans.isOpen = false;
                            beans.isSelect = open;
                            beans.name = "更多";
                            beans.showName = name;
                            showList.add(beans);
                        }
                        mAdapter.setNewData(showList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A real brand was clicked. mPoiMore records its tile position so that a
                        // later collapse knows whether the selection is hidden behind "更多". Then
                        // that brand's models are requested.
                        mPoiMore = position;
                        for (BrandEntity bean : showList) {
                            bean.isSelect = false;
                        }
                        showList.get(position).isSelect = true;

                        mAdapter.setNewData(showList);
                        mAdapter.notifyDataSetChanged();
                        initViewThree(list, item.repair, showList.get(position));
                    }
                }
            });

            // The first model load for this bind uses realList at selectPos, which lines up with
            // showList for every brand tile because both lists share the same first entries.
            initViewThree(list, item.repair, realList.get(selectPos));
        }


    }

    private PhoneAdapter mRgAdapter;

    /**
     * A category whose fid is -1 has its brands treated as categories: the brand id is sent as the
     * category with brand 0, and brandIdNew becomes null. Otherwise the category and brand ids are
     * sent together.
     */
    private void initViewThree(RecyclerView list, RepairBean category, BrandEntity brand) {
        if (category.fid == -1) {
            mPresenter.getSeriesAndModelByBrand(brand.id, 0);
            this.categoryIdNew = brand.id;
            this.brandIdNew = null;
        } else {
            mPresenter.getSeriesAndModelByBrand(category.id, brand.id);
            this.categoryIdNew = category.id;
            this.brandIdNew = brand.id;
        }
        List<PhCommonEntity> phList = new ArrayList<>();
        // A fresh, empty PhoneAdapter is attached on each call. It stays empty until setPList or
        // setServiceBeans supplies the models.
        mRgAdapter = new PhoneAdapter(phList);
        mPList = new ArrayList<>();
        list.setAdapter(mRgAdapter);
        mRgAdapter.setNewData(mPList);
        mRgAdapter.setCategoryBrandId(this.categoryIdNew, this.brandIdNew, this.troubleIdNew);
    }

    /**
     * The presenter turns the ServiceBean list into PhCommonEntity entries, so mPresenter must
     * already be set.
     */
    public void setServiceBeans(List<ServiceBean> serviceBeans) {
        this.serviceBeans = serviceBeans;
        mPList = new ArrayList<>();
        List<PhCommonEntity> mList = mPresenter.serviceToCommon(serviceBeans);
        setPList(mList);
    }

    public void setPList(List<PhCommonEntity> list) {
        mPList = list;
        if (mRgAdapter != null) {
            mRgAdapter.setNewData(mPList);
            mRgAdapter.notifyDataSetChanged();
        }

        // The own-phone row is hidden first and shown only when some DeviceBean in the new list
        // has the saved phone's id. An empty list, a null list or no saved phone keeps it hidden.
        mLlSelf.setVisibility(View.GONE);//是否存自己的机型显示设置
        if (mPList != null) {
            if (mPList.size() > 0 && mItemBean != null) {
                for (PhCommonEntity mBeans : mPList) {
                    if (mBeans != null && mBeans.deviceBeans != null && mBeans.deviceBeans.size() > 0) {
                        for (DeviceBean mb : mBeans.deviceBeans) {
                            LogUtils.e("----id","id=="+ mb.id+"---------"+mItemBean.id);
                            if (mb != null && mb.id == mItemBean.id) {
                                mLlSelf.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    private RecyclerView mTipsRecycle;

    public void setTipsRecycle(RecyclerView mTipsRecycle) {
        this.mTipsRecycle = mTipsRecycle;
    }

    /**
     * Position of the last clicked brand tile, or the index of the selected brand found on
     * expansion. Values above 7 mean that the selection lies beyond the collapsed tiles.
     */
    int mPoiMore = 0;

    public int getItemType(RepairMultBean item, int i) {
        return item.typeId;
    }
}
