/*
 * Shows a two-pane repair catalogue: categories on the left and, for the selected category, an
 * optional banner plus a device or brand list on the right. initView first reads a saved SelfBean
 * from preferences, then initData asks the presenter for cached categories, which come back
 * through onResponseMem. That picks the starting category and either fetches its banners
 * (setBannerList, which then asks for devices) or asks for devices directly; results come back in
 * setDeviceList1 or setDeviceList2, which rebuild mRgList and call initBanner. The selected index,
 * mRgList and isShowSelect are shared with the scroll listeners, which use them to decide when the
 * mRgSelect strip is shown.
 */
package com.ixrenix.android.webApp.ui.fragment

import android.graphics.Rect
import android.os.Build
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.base.BaseMvpJkxClientFragment
import com.ixrenix.android.webApp.mvp.contract.RepairContract
import com.ixrenix.android.webApp.mvp.model.response.BannerData
import com.ixrenix.android.webApp.mvp.model.response.BannerEntity
import com.ixrenix.android.webApp.mvp.model.response.BrandBean
import com.ixrenix.android.webApp.mvp.model.response.BrandEntity
import com.ixrenix.android.webApp.mvp.model.response.RepairBean
import com.ixrenix.android.webApp.mvp.model.response.RepairMultBean
import com.ixrenix.android.webApp.mvp.model.response.SelfBean
import com.ixrenix.android.webApp.mvp.model.response.ServiceBean
import com.ixrenix.android.webApp.mvp.presenter.RepairPresenter
import com.ixrenix.android.webApp.network.okhttp.util.LogUtils
import com.ixrenix.android.webApp.ui.adapter.de.DeviceRgAdapter2
import com.ixrenix.android.webApp.ui.adapter.news.BannerBeans
import com.ixrenix.android.webApp.ui.adapter.news.RepairAdapter
import com.ixrenix.android.webApp.ui.adapter.news.RepairLfAdapter
import com.ixrenix.android.webApp.ui.widget.RecyclerScrollView
import com.ixrenix.android.webApp.utils.JkxStringUtils
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils
import com.stx.xhb.xbanner.XBanner
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Acts as the RepairContract view; the presenter calls back into the override methods below with
 * category, banner and device data.
 */
class RepairFragment : BaseMvpJkxClientFragment<RepairContract.View, RepairPresenter>(), RepairContract.View {

    /**
     * Adapter for the left category column; it is created in initData and must exist before
     * initListener and onResponseMem use it.
     */
    private var mLfAdapter: RepairLfAdapter? = null
    private var mRgAdapter: RepairAdapter? = null
    /**
     * Categories shown on the left; onResponseMem replaces it with a fresh copy of the presenter's
     * list.
     */
    private var mLfList: ArrayList<RepairBean>? = null
    /**
     * Rows of the right-hand list: typeId 1 is a banner header row, typeId 2 holds the device or
     * brand items.
     */
    private var mRgList: ArrayList<RepairMultBean>? = null
    /**
     * Backing list for the three-column brand grid, used when a category's style is style2.
     */
    private var mRgNewList: ArrayList<BrandEntity>? = null
    private var mRgNewAdapter: DeviceRgAdapter2? = null

    /**
     * True only while initBanner has shown the banner; the scroll-change listener only toggles
     * mRgSelect while it is true.
     */
    private var isShowSelect: Boolean = false
    /**
     * Index into mLfList of the selected category; it starts at 0, so the first category is chosen
     * when no id matches.
     */
    private var mLfPosition: Int = 0

    /**
     * Category requested by the caller; onResponseMem uses it to pick the starting entry once,
     * then sets it to null.
     */
    private var categoryId: Int? = null
    private var brandId: Int? = null

    /**
     * Category and brand read from the saved SELF_PHONE_NEWS JSON; the category is only used when
     * categoryId is null.
     */
    private var selfCategoryId: Int? = null
    private var selfBrandId: Int? = null
    private var troubleId = 0
    private var mItemBean: SelfBean? = null


    //是否展示title
    private var showTitleView: Boolean = false//是否显示头部

    /**
     * A member function rather than a companion one, so it is called on an existing instance; it
     * returns a new fragment and leaves the receiver unchanged.
     */
    fun getInstance(categoryId: Int?, brandId: Int?): RepairFragment {
        val fragment = RepairFragment()
        fragment.categoryId = categoryId
        fragment.brandId = brandId
        return fragment
    }

    fun getInstance(categoryId: Int?, brandId: Int?, troubleId: Int, showTitleView: Boolean): RepairFragment {
        val fragment = RepairFragment()
        fragment.categoryId = categoryId
        fragment.brandId = brandId
        fragment.troubleId = troubleId
        fragment.showTitleView = showTitleView
        return fragment
    }



    fun getInstance( showTitleView: Boolean): RepairFragment {
        val fragment = RepairFragment()
        fragment.showTitleView = showTitleView
        return fragment
    }

    fun openPhone() {
    }


    override fun createPresenter(): RepairPresenter = RepairPresenter()

    override fun getContentView(): Int = R.layout.fragment_repair

    /**
     * Preferences are read before initData so selfBrandId is already set when it is handed to the
     * right-hand adapter.
     */
    override fun initView(view: View?) {
        // The status-bar spacer view is made visible only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<TextView>(R.id.tvStatusBar)
                .visibility = View.VISIBLE
        }
        var selfPhoneJson = SPUtils.getInstance().getString("SELF_PHONE_NEWS")
        LogUtils.e("----------------------<", "sefl===" + selfPhoneJson)
        // An empty or missing preference value skips parsing, which leaves the self ids null.
        if (!StringUtils.isEmpty(selfPhoneJson)) {
            mItemBean = Gson().fromJson<SelfBean>(selfPhoneJson, SelfBean::class.java)
            if (mItemBean != null) {
                selfCategoryId = mItemBean!!.categoryId
                selfBrandId = mItemBean!!.brandId
            }
        }
        // initData must run before initListener, because initListener attaches a click listener to
        // mLfAdapter, which initData creates.
        initData()
        initListener()


        //是否展示title
        requireView().findViewById<FrameLayout>(R.id.fralay_simple_title_bar_left_abnormal)
            .visibility = View.GONE
        if (showTitleView) {
            requireView().findViewById<FrameLayout>(R.id.fralay_simple_title_bar_left_abnormal)
                .visibility = View.VISIBLE
        }

        // Three-column grid that replaces the normal list for style2 categories; setDeviceList2
        // fills it through setList.
        mRgNewList = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.mRgRecycle2).layoutManager =
            GridLayoutManager(context, 3)
        mRgNewAdapter = DeviceRgAdapter2()
        mRgNewAdapter!!.setNewData(mRgNewList!!)
        requireView().findViewById<RecyclerView>(R.id.mRgRecycle2)
            .adapter = mRgNewAdapter
        mRgNewAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val mItem = adapter.data[position] as BrandEntity
                if (JkxStringUtils.isNotBlank(mItem.url)) {
                    if (mItem.url.contains("jkx://")) {
                        HomeUtils.openARouter(baseActivity, mItem.url)
                    } else {
                        ARouter.getInstance().build("/app/web_js")
                            .withString("url", mItem.url).navigation()
                    }

                }
            }
        })
    }

    /**
     * Requests the cached category list, whose result is delivered to onResponseMem, and sets up
     * both list adapters with empty data.
     */
    private fun initData() {
        mPresenter.getMemCache()
        mLfList = ArrayList()
        mLfAdapter = RepairLfAdapter(baseActivity)
        requireView().findViewById<RecyclerView>(R.id.mLRecycle)
            .adapter = mLfAdapter
        mRgList = ArrayList()
        mRgAdapter = RepairAdapter(mRgList!!)
        // The right-hand adapter gets the presenter, the mRgSelect recycler and the brand,
        // self-brand and trouble ids, so it can act on its own rows.
        mRgAdapter!!.presenter = mPresenter
        mRgAdapter!!.setTipsRecycle(requireView().findViewById<RecyclerView>(R.id.mRgSelect))
        requireView().findViewById<RecyclerView>(R.id.mRgRecycle)
            .adapter = mRgAdapter
        mRgAdapter!!.setBrandId(brandId)
        mRgAdapter!!.setBrandId2(selfBrandId)
        mRgAdapter!!.setTroubleId(troubleId)
    }

    /**
     * Resets the banner to hidden on each call; it is shown only when the category has a non-empty
     * adv_key and at least one banner entry in bannerList.
     */
    private fun initBanner(item: RepairBean) {
        isShowSelect = false
        requireView().findViewById<XBanner>(R.id.banner).visibility = View.GONE
        if (!StringUtils.isEmpty(item.adv_key) && item.bannerList != null && item.bannerList.size > 0) {
            requireView().findViewById<XBanner>(R.id.banner).visibility = View.VISIBLE
            isShowSelect = true
            var blist = item.bannerList
            var mData = ArrayList<BannerData>()
            var mBeans = ArrayList<BannerBeans>()

            // Each banner entry becomes one BannerBeans in the same order, so a click position
            // indexes straight back into blist.
            for (item in blist) {
                mData.add(BannerData(item.pic, "", false))
                mBeans.add(BannerBeans().apply {
                    url = item.pic
                })
            }

            requireView().findViewById<XBanner>(R.id.banner).setBannerData(mBeans)

            // Each page image is loaded with Glide with 8dp rounded corners, using ic_deft_phone
            // as both the placeholder and the error image.
            requireView().findViewById<XBanner>(R.id.banner).loadImage { banner, model, view, position ->
                var options = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_deft_phone)
                    .error(R.drawable.ic_deft_phone)
                    .transform(
                        RoundedCornersTransformation(ConvertUtils.dp2px(8f), 0)
                    )
                    .dontAnimate()
                Glide.with(this@RepairFragment)
                    .load((model as BannerBeans).xBannerUrl)
                    .apply(options)
                    .into(view as ImageView)
            }
            requireView().findViewById<XBanner>(R.id.banner).setOnItemClickListener { banner, model, view, position ->
                if (JkxStringUtils.isNotBlank(blist[position].url)) {
                    if (blist[position].url.contains("jkx://")) {
                        HomeUtils.openARouter(baseActivity, blist[position].url)
                    } else {
                        ARouter.getInstance().build("/app/web_js")
                            .withString("url", blist[position].url).navigation()
                    }
                }
            }
            requireView().findViewById<XBanner>(R.id.banner).setShowIndicatorOnlyOne(false)
            requireView().findViewById<XBanner>(R.id.banner).setPointsIsVisible(true)

            requireView().findViewById<XBanner>(R.id.banner).setPointPosition(XBanner.CENTER)
        }
    }

    /**
     * Wires the back button, the search bar, category selection and the two scroll listeners that
     * show or hide the mRgSelect strip.
     */
    private fun initListener() {
        requireView().findViewById<FrameLayout>(R.id.fralay_simple_title_bar_left_abnormal)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    baseActivity.finish()
                }
            })

        requireView().findViewById<RelativeLayout>(R.id.mOrderSearchRel)
            .setOnClickListener { ARouter.getInstance().build("/app/search").navigation() }

        mLfAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Clears every selection flag before marking the tapped row, so only one category
                // is highlighted.
                mLfList!!.forEach {
                    it.isSelect = false
                }
                mLfPosition = position
                mLfList!![position].isSelect = true
                mLfAdapter!!.setNewData(mLfList!!)
                mLfAdapter!!.notifyDataSetChanged()

                // Repeats the loading choice from onResponseMem: banners first when adv_key is
                // set, otherwise getDeviceList2 when fid is -1 and getDeviceList1 for any other
                // fid.
                val cateGoryBean = mLfList!![mLfPosition]
                if (JkxStringUtils.isNotBlank(cateGoryBean.adv_key)) {
                    mPresenter.getBannerList(cateGoryBean.adv_key, cateGoryBean)
                } else {
                    if (cateGoryBean.fid == -1) {
                        mPresenter.getDeviceList2(cateGoryBean.id, cateGoryBean)
                    } else {
                        mPresenter.getDeviceList1(cateGoryBean.id, cateGoryBean)
                    }
                }

                // The strip stays hidden until the new category's device list arrives and one of
                // the setDeviceList methods shows it again.
                requireView().findViewById<RecyclerView>(R.id.mRgSelect)
                    .visibility = View.GONE
            }
        })

        requireView().findViewById<RecyclerView>(R.id.mRgRecycle)
            .addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // The strip shows once the first visible row is past any banner header. With a
                    // header (typeId 1) at index 0, it shows from position 1 and stays hidden at
                    // 0; without a header, the threshold is 0.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val mLayoutManager = requireView().findViewById<RecyclerView>(R.id.mRgRecycle).layoutManager
                        var firstPosition =
                            (mLayoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val firstVisiableChildView =
                            (requireView().findViewById<RecyclerView>(R.id.mRgRecycle).layoutManager as LinearLayoutManager)
                                .findViewByPosition(firstPosition)
                        // An empty or null mRgList makes the index 0 lookup throw; that exception
                        // is caught and printed, and the visibility is left unchanged.
                        try {
                            //首项为广告头时，滚过它才显示mRgSelect
                            if (firstPosition >= if (mRgList!![0].typeId == 1) 1 else 0) {
                                requireView().findViewById<RecyclerView>(R.id.mRgSelect)
                                    .visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<RecyclerView>(R.id.mRgSelect)
                                    .visibility = View.GONE
                            }

                        } catch (e: java.lang.Exception) {
                            e.printStackTrace();
                        }

                    }
                }
            )
        // setOnScrollChangeListener on View exists only from API 23, so on older versions this
        // second check is not installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<RecyclerScrollView>(R.id.mScrollview)
                .setOnScrollChangeListener(object : View.OnScrollChangeListener {
                    override fun onScrollChange(
                        v: View?,
                        scrollX: Int,
                        scrollY: Int,
                        oldScrollX: Int,
                        oldScrollY: Int
                    ) {
                        var scrollBounds = Rect()
                        requireView().findViewById<XBanner>(R.id.banner).getHitRect(scrollBounds)

                        //banner可见时隐藏mRgSelect
                        if (isShowSelect) {
                            if (requireView().findViewById<XBanner>(R.id.banner)
                                    .getLocalVisibleRect(scrollBounds)) {
                                requireView().findViewById<RecyclerView>(R.id.mRgSelect)
                                    .visibility = View.GONE
                                LogUtils.e("TAG", "onScrollChange:  第3个可见")
                            } else {
                                requireView().findViewById<RecyclerView>(R.id.mRgSelect)
                                    .visibility = View.VISIBLE
                                LogUtils.e("TAG", "onScrollChange:  第3个不可见")
                            }
                        }

                    }
                })
        }
    }

    /**
     * A null or empty list leaves the fragment unchanged. Otherwise the starting index comes from
     * categoryId, or else from selfCategoryId, and that category's data is then requested.
     */
    override fun onResponseMem(b: Boolean, list: List<RepairBean>?) {
        if (list != null && list.isNotEmpty()) {
            mLfList = ArrayList()
            mLfList!!.addAll(list)
            mLfAdapter!!.setNewData(mLfList)
            if (categoryId != null) {
                // An exact id match sets the index but the loop continues, while a sub_ids match
                // sets it and stops. For example, with categoryId 12, an entry with sub_ids
                // "12,13" at index 1 wins, even if a later entry has id 12.
                for ((index, item) in mLfList!!.withIndex()) {
                    if (categoryId != null && categoryId == item.id) mLfPosition = index
                    if (JkxStringUtils.isNotBlank(item.sub_ids)) {
                        if (item.sub_ids.split(",").contains(categoryId.toString())) {
                            mLfPosition = index
                            break
                        }
                    }
                }
                // Cleared so that later cache responses keep the current selection instead of
                // jumping back to the requested category.
                categoryId = null
                mLfAdapter!!.setNewData(mLfList)
            } else if (selfCategoryId != null) {
                for ((index, item) in mLfList!!.withIndex()) {
                    if (selfCategoryId != null && selfCategoryId == item.id) mLfPosition = index
                    if (JkxStringUtils.isNotBlank(item.sub_ids)) {
                        if (item.sub_ids.split(",").contains(selfCategoryId.toString())) {
                            mLfPosition = index
                            break
                        }
                    }
                }
                selfCategoryId = null
                mLfAdapter!!.setNewData(mLfList)
            }
            if (mLfList != null) {
                // The flag is set only when mLfPosition is inside the list, for example index 2
                // needs a size of at least 3.
                if (mLfList!!.size >= mLfPosition + 1) {
                    mLfList!![mLfPosition].isSelect = true
                }
            }

            val cateGoryBean = mLfList!![mLfPosition]
            if (JkxStringUtils.isNotBlank(cateGoryBean.adv_key)) {
                mPresenter.getBannerList(cateGoryBean.adv_key, cateGoryBean)
            } else {
                if (cateGoryBean.fid == -1) {
                    mPresenter.getDeviceList2(cateGoryBean.id, cateGoryBean)
                } else {
                    mPresenter.getDeviceList1(cateGoryBean.id, cateGoryBean)
                }
            }
        }
    }

    /**
     * Passes the service beans to the right-hand adapter, but only once initData has created it.
     */
    override fun onResponseAndModelByBrand(list: List<ServiceBean>?) {
        if (mRgAdapter != null) mRgAdapter!!.setServiceBeans(list!!)
    }

    /**
     * Switches to the list layout (list and strip visible, grid hidden) before building the rows
     * from BrandBean data.
     */
    override fun setDeviceList1(itemList: List<BrandBean>?, cateGoryBean: RepairBean?) {
        requireView().findViewById<RecyclerView>(R.id.mRgRecycle2)
            .visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.mRgRecycle)
            .visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.mRgSelect)
            .visibility = View.VISIBLE
        initDevice(itemList, cateGoryBean)
    }

    /**
     * Builds a header row when the category has an adv_key or adv_img, then one row holding every
     * item. For style2 the list and strip are hidden and the same items go into the three-column
     * grid.
     */
    override fun setDeviceList2(itemList: List<BrandEntity>?, cateGoryBean: RepairBean?) {
        mRgList = ArrayList()
        if (cateGoryBean != null) {
            if (!StringUtils.isEmpty(cateGoryBean.adv_key) || !StringUtils.isEmpty(cateGoryBean.adv_img)) {
                mRgList!!.add(RepairMultBean(1, cateGoryBean))
            }
        }
        if (itemList != null && itemList.isNotEmpty()) {
            mRgList!!.add(RepairMultBean(2, cateGoryBean, itemList))
        }
        mRgAdapter!!.setNewData(mRgList)
        mRgAdapter!!.notifyDataSetChanged()
        // Runs after the rows are set, so the banner reflects the bannerList that setBannerList
        // stored on this category, if any.
        initBanner(cateGoryBean!!)
        requireView().findViewById<RecyclerView>(R.id.mRgSelect).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.mRgRecycle).visibility = View.VISIBLE

        requireView().findViewById<RecyclerView>(R.id.mRgRecycle2).visibility = View.GONE

        if (JkxStringUtils.isNotBlank(cateGoryBean.style) && cateGoryBean.style == "style2") {
            requireView().findViewById<RecyclerView>(R.id.mRgSelect).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.mRgRecycle).visibility = View.GONE

            requireView().findViewById<RecyclerView>(R.id.mRgRecycle2).visibility = View.VISIBLE
            mRgNewAdapter!!.setList(itemList)

        }
    }

    /**
     * Stores the fetched banners on the category bean itself, which is how initBanner later finds
     * them, then continues with the same fid-based device request.
     */
    override fun setBannerList(mBannerList: List<BannerEntity>?, cateGoryBean: RepairBean?) {
        cateGoryBean!!.bannerList = mBannerList

        if (cateGoryBean.fid == -1) {
            mPresenter.getDeviceList2(cateGoryBean.id, cateGoryBean)
        } else {
            mPresenter.getDeviceList1(cateGoryBean.id, cateGoryBean)
        }
    }

    /**
     * Uses only the first BrandBean's brandList for the item row. An empty itemList leaves at most
     * the banner header row.
     */
    private fun initDevice(itemList: List<BrandBean>?, cateGoryBean: RepairBean?) {
        mRgList = ArrayList()
        if (cateGoryBean != null && (!StringUtils.isEmpty(cateGoryBean.adv_key) || !StringUtils.isEmpty(cateGoryBean.adv_img))) {
            mRgList!!.add(RepairMultBean(1, cateGoryBean))
        }
        if (itemList != null && itemList.isNotEmpty()) {
            mRgList!!.add(RepairMultBean(2, cateGoryBean, itemList[0].brandList))
        }
        mRgAdapter!!.setNewData(mRgList)
        mRgAdapter!!.notifyDataSetChanged()
        initBanner(cateGoryBean!!)

    }

}
