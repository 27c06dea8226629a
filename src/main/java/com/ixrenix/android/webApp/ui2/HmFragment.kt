package com.ixrenix.android.webApp.ui2

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.statusbar.util.StatusBarUtil
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.base.BaseMvpJkxClientFragment
import com.ixrenix.android.webApp.constant.UserPreference
import com.ixrenix.android.webApp.mvp.contract.IHmContract
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse
import com.ixrenix.android.webApp.mvp.model.response.BannerData
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse
import com.ixrenix.android.webApp.mvp.presenter.MHmPresenter
import com.ixrenix.android.webApp.network.okhttp.util.LogUtils
import com.ixrenix.android.webApp.ui.adapter.Img4Adapter
import com.ixrenix.android.webApp.ui.adapter.banner.CustomViewHolder
import com.ixrenix.android.webApp.ui.widget.banner.Banner
import com.ixrenix.android.webApp.ui.widget.banner.Transformer
import com.ixrenix.android.webApp.ui.widget.banner.listener.OnBannerClickListener
import com.ixrenix.android.webApp.utils.JkxStringUtils
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils

/**
 * 首页
 */
class HmFragment : BaseMvpJkxClientFragment<IHmContract.View, MHmPresenter>(), IHmContract.View {

    override fun getContentView(): Int = R.layout.fragment_hm
    private var mAdapter: Img4Adapter? = null
    private var mList: List<HomePageResponse.DataBean.ListBean.ItemsBean>? = null

    override fun initView(rootView: View?) {
        StatusBarUtil.setStatusBarLightMode(activity);
        // The default help phone is written only when no value is stored, so an existing one is
        // kept.
        if (!SPUtils.getInstance().contains(UserPreference.HELP_PHONE_SP)) SPUtils.getInstance().put(UserPreference.HELP_PHONE_SP, UserPreference.HELP_PHONE)
        mPresenter.requestPageData()
        // The grid starts empty, and onResponseHomePage fills it later through setNewData.
        mList = ArrayList<HomePageResponse.DataBean.ListBean.ItemsBean>()
        mAdapter = Img4Adapter(context, mList)
        view!!.findViewById<RecyclerView>(R.id.recycle).layoutManager = GridLayoutManager(context, 3)
        view!!.findViewById<RecyclerView>(R.id.recycle).adapter = mAdapter
    }

    override fun createPresenter(): MHmPresenter {
        return MHmPresenter()
    }

    /**
     * This callback only logs the response as JSON; the pages the Banner shows come from
     * onResponseHomePage.
     */
    override fun onResponseBanner(isSuccess: Boolean, data: AdsBannerResponse?) {
        LogUtils.e("onResponseBanner",Gson().toJson(data))
    }
    override fun onResponseImg(isSuccess: Boolean, data: AdsBannerResponse?) {
        LogUtils.e("onResponseImg",Gson().toJson(data))
    }

    override fun onResponseHomePage(isSuccess: Boolean, data: HomePageResponse?) {
        // If the response, its payload or the section list is null, it returns at once and leaves
        // the grid and banner unchanged.
        if (data?.data?.list == null) return
        val arrList = ArrayList<BannerData>() // 网络请求轮播数据存储处
        for (bean in data.data.list) {
            LogUtils.e("onResponseHomePage",Gson().toJson(bean))
            val item = bean.item;
            // Sections with a blank type, or with a type other than banner or multipleImage, are
            // skipped.
            if (JkxStringUtils.isNotBlank(bean.type)) {
                if (bean.type == "banner") {
                    val items = bean.items;
                    for (bannerItem in items) {
                        val bannerData = BannerData(bannerItem.imageUrl, bannerItem.url)
                        arrList += bannerData
                    }
                } else if (bean.type == "multipleImage") {
                    // Each multipleImage section replaces the grid data, so the last such section
                    // in the list is the one shown.
                    mAdapter!!.setNewData(bean.items)
                }
            }
        }
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            // 通过getData()拿到数据集合来获取点击的position位置数据
            val itemsBean = adapter.data[position] as HomePageResponse.DataBean.ListBean.ItemsBean
            if (JkxStringUtils.isNotBlank(itemsBean.url)) {
                if (itemsBean.url.startsWith("jkx://")) {
                    HomeUtils.openARouter(context, itemsBean.url)
                } else {
                    ARouter.getInstance().build("/app/web_js").withString("url", itemsBean.url).navigation()
                }
            }
        }
        // The listener keeps this call's arrList, so a banner position indexes the same list that
        // setPages receives below.
        view!!.findViewById<Banner>(R.id.banner).setOnBannerClickListener(object : OnBannerClickListener {
            override fun onBannerClick(list: List<Any>, position: Int) {
                // With no banner pages the click is ignored.
                if (arrList.size > 0) {
                    if (JkxStringUtils.isNotBlank(arrList[position].openUrl)) {
                        if (arrList[position].openUrl.startsWith("jkx://")) {
                            HomeUtils.openARouter(context, arrList[position].openUrl)
                        } else {
                            ARouter.getInstance().build("/app/web_js").withString("url", arrList[position].openUrl).navigation()
                        }
                    }
                }
            }
        })
        // Plays automatically with a delay of 5000 and the ScaleRight transition. start comes
        // last, after the pages and options are set, and it runs again on every home page
        // response.
        view!!.findViewById<Banner>(R.id.banner).setAutoPlay(true).setDelayTime(5000).setBannerAnimation(Transformer.ScaleRight).setPages(arrList, CustomViewHolder()).start()
    }
}
