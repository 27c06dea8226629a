/*
 * Shows a three-level device picker: a horizontal row of categories, a vertical list of brands for
 * the selected category, and a list of device series for the selected brand. The presenter's
 * category reply fills the top row. initTopLeftData then fills the brand list. initRgData either
 * reuses a cached series list or asks the presenter, and initLeftRecycle groups that reply into
 * header and device rows. Preset ids from the factory methods, and the user's own phone saved in
 * SPUtils under SELF_PHONE_NEWS, decide which category and brand start out selected, and each
 * preset is cleared once applied. mTopPosition, categoryId and brandId are shared by every step
 * and must be set before a series request is made.
 */
package com.ixrenix.android.webApp.ui.fragment

import android.os.Build
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.company.common.image.ImageLoaderProvider
import com.company.common.image.ImageOptions
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.base.BaseMvpJkxClientFragment
import com.ixrenix.android.webApp.mvp.contract.IPContract
import com.ixrenix.android.webApp.mvp.model.response.BrandBean
import com.ixrenix.android.webApp.mvp.model.response.BrandCBean
import com.ixrenix.android.webApp.mvp.model.response.BrandEBean
import com.ixrenix.android.webApp.mvp.model.response.BrandEntity
import com.ixrenix.android.webApp.mvp.model.response.PhCommonEntity
import com.ixrenix.android.webApp.mvp.model.response.SelfBean
import com.ixrenix.android.webApp.mvp.model.response.ServiceBean
import com.ixrenix.android.webApp.mvp.presenter.IPPresenter
import com.ixrenix.android.webApp.network.okhttp.util.LogUtils
import com.ixrenix.android.webApp.ui.adapter.de.DeviceLeftAdapter
import com.ixrenix.android.webApp.ui.adapter.de.DeviceTopAdapter
import com.ixrenix.android.webApp.ui.adapter.de.MaxRecyclerView
import com.ixrenix.android.webApp.ui.adapter.de.PhoneAdapter
import com.ixrenix.android.webApp.utils.JkxStringUtils

class OrderPlaceFragment : BaseMvpJkxClientFragment<IPContract.View, IPPresenter>(), IPContract.View {
    /**
     * Categories from the server; each entry's brandList feeds the brand list, and isCheck marks
     * the selected entry for DeviceTopAdapter.
     */
    private var mTopList: ArrayList<BrandBean>? = null
    private var mLfList: ArrayList<BrandEntity>? = null
    private var mRgList: ArrayList<PhCommonEntity>? = null
    /**
     * Cache of series rows. initLeftRecycle stores them under the key passed back with the reply.
     * initRgData reads them with a key made of categoryId, a dash and brandId, for example "3-12"
     * for category 3 and brand 12.
     */
    private var mapList: HashMap<String, ArrayList<PhCommonEntity>>? = null
    private var mTopAdapter: DeviceTopAdapter? = null
    private var mLfAdapter: DeviceLeftAdapter? = null
    private var mRgAdapter: PhoneAdapter? = null
    //是否展示页面默认选中的品牌 和设备id
    private var categoryIdX: Int? = null
    private var brandIdX: Int? = null
    /**
     * One-shot ids from the saved own-phone record; each is reset to null after its first use, so
     * it steers only the first selection.
     */
    private var selfCategoryId: Int? = null
    private var selfBrandId: Int? = null
    private var selfPhoneId: Int? = null
    /**
     * Index of the selected category in mTopList; it starts at 0, so the first category is
     * selected unless a preset moves it.
     */
    private var mTopPosition = 0
    private var brandId: Int? = null
    private var showTitleView = false//展示切换title
    private var categoryId: Int? = null
    /**
     * Sent with every series request and handed to the row adapter; stays 0 when no factory method
     * sets it.
     */
    private var troubleId: Int = 0
    /**
     * Name of the selected brand, later placed before the own phone's model in showSelfPhone.
     */
    private var leftName: String = ""
    override fun getContentView(): Int = R.layout.fragment_order_place

    /**
     * Creates a new fragment with a preset category and brand, stored in fields rather than
     * arguments; the fragment this is called on is left unchanged.
     */
    fun getInstance(categoryIdX: Int?, brandIdX: Int?): OrderPlaceFragment {
        val fragment = OrderPlaceFragment()
        fragment.categoryIdX = categoryIdX
        fragment.brandIdX = brandIdX
        return fragment
    }

    /**
     * Like the two-id variant, but also presets troubleId and whether the back button in the title
     * bar is shown.
     */
    fun getInstance(categoryIdX: Int?, brandIdX: Int?, troubleId: Int, showTitleView: Boolean): OrderPlaceFragment {
        val fragment = OrderPlaceFragment()
        fragment.categoryIdX = categoryIdX
        fragment.brandIdX = brandIdX
        fragment.troubleId = troubleId
        fragment.showTitleView=showTitleView
        return fragment
    }

    /**
     * Creates a fragment with no preset ids, so the first category or the own phone decides the
     * selection.
     */
    fun getInstance(showTitleView: Boolean): OrderPlaceFragment {
        val fragment = OrderPlaceFragment()
        fragment.showTitleView = showTitleView
        return fragment
    }

    override fun createPresenter(): IPPresenter {
        return IPPresenter()
    }

    /**
     * Creates the three lists and adapters that every reply handler later uses through `!!`, then
     * starts the category request and wires the listeners.
     */
    override fun initView(view: View?) {
        // The status bar spacer is shown only on Android 6.0 (API 23) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<TextView>(R.id.tvStatusBar).visibility = View.VISIBLE
        }

        mTopList = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.mPTRecycleView).layoutManager = LinearLayoutManager(
            baseActivity,
            LinearLayoutManager.HORIZONTAL, false
        )
        mTopAdapter = DeviceTopAdapter()
        requireView().findViewById<RecyclerView>(R.id.mPTRecycleView).adapter = mTopAdapter

        mLfList = ArrayList()
        mLfAdapter = DeviceLeftAdapter(baseActivity)
        requireView().findViewById<RecyclerView>(R.id.mLRecycle).layoutManager = LinearLayoutManager(baseActivity)
        requireView().findViewById<RecyclerView>(R.id.mLRecycle).adapter = mLfAdapter

        mRgList = ArrayList()
        mRgAdapter = PhoneAdapter(mRgList)
        requireView().findViewById<MaxRecyclerView>(R.id.mRRecycle).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<MaxRecyclerView>(R.id.mRRecycle).adapter = mRgAdapter
        mapList = HashMap()
        // The back button is hidden by default and shown only when a factory method set
        // showTitleView.
        requireView().findViewById<FrameLayout>(R.id.fralay_simple_title_bar_left_abnormal).visibility = View.GONE
        if (showTitleView) {
            requireView().findViewById<FrameLayout>(R.id.fralay_simple_title_bar_left_abnormal).visibility = View.VISIBLE
        }
        initData()
        initListener()
    }

    /**
     * Re-reads the saved own phone, refreshes its name and image, and selects its category if that
     * category is in the loaded mTopList. selfBrandId stays set, so initTopLeftData then selects
     * the own brand and loads its series.
     */
    fun openPhone() {
        try {
            val self = SPUtils.getInstance().getString("SELF_PHONE_NEWS")
            // SPUtils returns an empty string when the key is absent; in that case nothing
            // changes.
            if (!StringUtils.isEmpty(self)) {
                val mItemBean = Gson().fromJson<SelfBean>(self,
                        object : TypeToken<SelfBean>() {

                        }.type)

                if (mItemBean != null) {
                    if (JkxStringUtils.isNotBlank(mItemBean.model)) {
                        requireView().findViewById<TextView>(R.id.mPhoneName).text = mItemBean.model
                    }
                    var requestOptions = ImageOptions(R.drawable.icon_home_self_phone_delfut, R.drawable.icon_home_self_phone_delfut)
                    ImageLoaderProvider.getInstance().load(requireView().findViewById<ImageView>(R.id.mPhoneImg), mItemBean.pic, requestOptions)
                    selfCategoryId = mItemBean.categoryId
                    selfBrandId = mItemBean.brandId
                    selfPhoneId = mItemBean.id
                    if (selfCategoryId != null) {
                        var isSelf = false
                        var indexPositon = 0
                        // Clears every check so that only the matching category stays checked.
                        mTopList!!.forEachIndexed { index, brandBean ->
                            brandBean.isCheck = false
                            if (selfCategoryId == brandBean.id) {
                                indexPositon = index
                                isSelf = true
                                brandBean.isCheck = true
                            }
                        }

                        if (isSelf) {
                            categoryId = mTopList!![indexPositon].id
                            mTopPosition = indexPositon
                            requireView().findViewById<RecyclerView>(R.id.mPTRecycleView).scrollToPosition(mTopPosition)
                            mTopAdapter!!.setNewData(mTopList)
                            mTopAdapter!!.notifyDataSetChanged()
                            initTopLeftData()
                        }
                        // Cleared whether or not a category matched, so a category that is not in
                        // the list has no later effect.
                        selfCategoryId = null
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initData() {
        mPresenter.requestDeviceCategoryList()
    }

    private fun initListener() {
        requireView().findViewById<FrameLayout>(R.id.fralay_simple_title_bar_left_abnormal).setOnClickListener {
            baseActivity.finish()
        }
        // A category tap checks only that entry, stores its position and id, then rebuilds the
        // brand list. That rebuild also selects a brand and loads its series.
        mTopAdapter!!.setOnItemClickListener { adapter, view, position ->
            mTopList!!.forEach {
                it.isCheck = false
            }
            mTopList!![position].isCheck = true
            mTopAdapter!!.setNewData(mTopList)
            mTopAdapter!!.notifyDataSetChanged()
            mTopPosition = position
            categoryId = mTopList!![mTopPosition].id
            initTopLeftData()
        }

        // A brand tap marks only that brand selected, remembers its id and name for the header
        // text, and loads its series through the cache or the presenter.
        mLfAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (mLfList == null) {
                return@setOnItemClickListener
            }

            mLfList!!.forEach {
                it.isSelect = false
            }
            mLfList!![position].isSelect = true
            mLfAdapter!!.setNewData(mLfList)
            mLfAdapter!!.notifyDataSetChanged()
            val leftEntity = mLfList!![position]
            brandId = leftEntity.id
            leftName = leftEntity.name
            initRgData(brandId!!)
        }


        requireView().findViewById<RelativeLayout>(R.id.mOrderSearchRel).setOnClickListener(OrderSearchClickListener())

        requireView().findViewById<TextView>(R.id.mPHoneNowW).setOnClickListener(PhoneNowClickListener())

        // The own phone is read only when no preset category was given, so a caller's preset is
        // not overridden later in onResponseTopDevice.
        try {
            val self = SPUtils.getInstance().getString("SELF_PHONE_NEWS")
            if (!StringUtils.isEmpty(self)) {
                if (categoryIdX == null) {
                    val mItemBean = Gson().fromJson<SelfBean>(self,
                        object : TypeToken<SelfBean>() {

                        }.type)
                    if (mItemBean != null) {
                        if (JkxStringUtils.isNotBlank(mItemBean.model)) {
                            requireView().findViewById<TextView>(R.id.mPhoneName).text = mItemBean.model
                        }
                        var requestOptions = ImageOptions(R.drawable.icon_home_self_phone_delfut, R.drawable.icon_home_self_phone_delfut)
                        ImageLoaderProvider.getInstance().load(requireView().findViewById<ImageView>(R.id.mPhoneImg), mItemBean.pic, requestOptions)
                        selfCategoryId = mItemBean.categoryId
                        selfBrandId = mItemBean.brandId
                        selfPhoneId = mItemBean.id
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the own-phone badge first; showSelfPhone shows it again only if the phone is among the
     * rows now displayed.
     */
    private fun initRgData(brandId: Int) {
        requireView().findViewById<LinearLayout>(R.id.mLlSelf).visibility = View.GONE
        this.brandId = brandId
        var key =  categoryId.toString() + "-" + brandId
        if (mapList != null) {
            var newList = mapList!![key]
            // An empty cached list counts as a miss, so that brand is requested again.
            if (newList != null && newList.size > 0) {
                mRgList = ArrayList()
                mRgList!!.addAll(newList)
                mRgAdapter!!.setNewData(mRgList)
                // Cache hits also pass the current ids to the adapter, just as onResponseRgDevice
                // does for fresh replies.
                mRgAdapter!!.setCategoryBrandId(categoryId!!,brandId,troubleId)
                mRgAdapter!!.notifyDataSetChanged()
                showSelfPhone()
            } else {
                mPresenter.requestDeviceRgDevice(categoryId, brandId,troubleId)
            }
        } else {
            mPresenter.requestDeviceRgDevice(categoryId, brandId,troubleId)
        }

    }

    /**
     * Updates the own-phone header and shows the badge when the saved phone id appears in the
     * current series rows. It does nothing while mRgList is empty.
     */
    private fun showSelfPhone() {
        try {
            val self = SPUtils.getInstance().getString("SELF_PHONE_NEWS")
            if (!StringUtils.isEmpty(self)) {
                if (mRgList != null && mRgList!!.size > 0) {
                    val mItemBean = Gson().fromJson<SelfBean>(self,
                            object : TypeToken<SelfBean>() {

                            }.type)

                    if (JkxStringUtils.isNotBlank(mItemBean.model)) {
                        // For example, leftName "Brand" and model "X1" give the text "Brand X1".
                        requireView().findViewById<TextView>(R.id.mPhoneName).text = "$leftName ${mItemBean.model}"
                    }

                    var requestOptions = ImageOptions(R.drawable.icon_home_self_phone_delfut, R.drawable.icon_home_self_phone_delfut)
                    ImageLoaderProvider.getInstance().load(requireView().findViewById<ImageView>(R.id.mPhoneImg), mItemBean.pic, requestOptions)
                    var phoneId= mItemBean.id
                    // Every device of every row is checked, and the badge is shown if any device
                    // id equals the saved phone id.
                    mRgList!!.forEach {
                        if (it.deviceBeans != null && it.deviceBeans.size > 0) {
                            it.deviceBeans.forEach { deviceBean ->
                                if (deviceBean.id == phoneId) {
                                    requireView().findViewById<LinearLayout>(R.id.mLlSelf).visibility = View.VISIBLE
                                    return@forEach
                                }
                            }
                        }

                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces mLfList with the brands of the category at mTopPosition and picks a brand in this
     * order: the preset brandIdX, otherwise the first brand, and finally the own brand, which
     * wins. Each pick calls initRgData, so one pass can start more than one series load.
     */
    private fun initTopLeftData() {
        mLfList = ArrayList()
        // once the preset brand is found, the default selection below is skipped
        if (mTopList != null && mTopList!!.size > mTopPosition) run {
            mLfList!!.addAll(mTopList!![mTopPosition].brandList)
            if (mLfList != null) {
                if (mLfList!!.size > 0) {
                    mLfList!!.forEach {
                        it.isSelect = false
                    }
                }
            }
            // brandIdX is cleared right after this loop, whether or not it matched, so later
            // category taps use the default choice.
            if (brandIdX != null && mLfList != null) {
                if (mLfList!!.size > 0) {
                    mLfList!!.forEach {
                        it.isSelect = false
                        if (brandIdX == it.id) {
                            it.isSelect = true
                            brandId = it.id
                            leftName = it.name
                            initRgData(brandId!!)
                            return@forEach
                        }
                    }
                    brandIdX = null
                    if (mLfList!!.any { it.isSelect }) return@run
                }
            }
            if (mLfList != null) {
                //自己手机的品牌在列表中时由下面选中，不再默认选第一个
                if (mLfList!!.size > 0 && mLfList!!.none { it.id == selfBrandId }) {
                    mLfList!![0].isSelect = true
                    val leftEntity = mLfList!![0]
                    brandId = leftEntity.id
                    leftName = leftEntity.name
                    initRgData(brandId!!)
                }
            }
        }

        // The adapter gets the rebuilt list before the own-brand step, which then updates it again
        // if it matches.
        mLfAdapter!!.setNewData(mLfList)
        mLfAdapter!!.notifyDataSetChanged()
        //自己手机
        if (selfBrandId != null) {
            var isSelf = false
            var indexPositon = 0
            mLfList!!.forEachIndexed { index, brandEntity ->
                brandEntity.isSelect = false
                if (selfBrandId != null && selfBrandId == brandEntity.id) {
                    isSelf = true
                    indexPositon = index
                    brandEntity.isSelect = true
                }
            }
            if (isSelf) {
                mLfAdapter!!.setNewData(mLfList)
                mLfAdapter!!.notifyDataSetChanged()
                leftName = mLfList!![indexPositon].name
                initRgData(mLfList!![indexPositon].id)
            }
            selfBrandId = null
        }
    }

    /**
     * Chooses the selected category in three steps, where each later step overrides the earlier
     * ones: the current mTopPosition, then categoryIdX, then selfCategoryId. For example, with
     * position 0, categoryIdX at index 2 and the own category at index 4, index 4 ends up selected
     * and scrolled into view.
     */
    override fun onResponseTopDevice(isSuccess: Boolean, data: BrandCBean?) {
        if (isSuccess && data != null && data.data != null && data.data.list != null) {
            mTopList = data.data.list
            // If the stored position is beyond the new list, nothing is preselected here, and
            // initTopLeftData later leaves the brand list empty.
            if (mTopList!!.size > mTopPosition) {
                categoryId = mTopList!![mTopPosition].id
                mTopList!![mTopPosition].isCheck = true
            }
            if (categoryIdX != null && mTopList != null) {
                if (mTopList!!.size > 0) {
                    mTopList!!.forEachIndexed { index, brandBean ->
                        brandBean.isCheck = false
                        if (categoryIdX == brandBean.id) {
                            brandBean.isCheck = true
                            categoryId = categoryIdX
                            mTopPosition = index
                            requireView().findViewById<RecyclerView>(R.id.mPTRecycleView).scrollToPosition(mTopPosition)
                        }
                    }
                    // Cleared even if no category matched, so the preset is tried only against the
                    // first reply.
                    categoryIdX = null
                }
            }

            mTopAdapter!!.setNewData(mTopList)
            mTopAdapter!!.notifyDataSetChanged()

            //自己手机
            if (selfCategoryId != null) {
                var isSelf = false
                var indexPositon = 0
                mTopList!!.forEachIndexed { index, brandBean ->
                    brandBean.isCheck = false
                    if (selfCategoryId == brandBean.id) {
                        indexPositon = index
                        isSelf = true
                        brandBean.isCheck = true
                    }
                }

                if (isSelf) {
                    categoryId = mTopList!![indexPositon].id
                    mTopPosition = indexPositon
                    requireView().findViewById<RecyclerView>(R.id.mPTRecycleView).scrollToPosition(mTopPosition)
                    mTopAdapter!!.setNewData(mTopList)
                    mTopAdapter!!.notifyDataSetChanged()
                }
                selfCategoryId = null
            }
            // Runs only for a successful, non-empty reply; on failure the lists keep their earlier
            // contents.
            initTopLeftData()
        }
        // Logs the whole reply, including failed or null ones.
        LogUtils.e(Gson().toJson(data))
    }

    /**
     * Always starts from a fresh mRgList, so a failed or empty reply leaves the series list empty
     * rather than showing the previous brand's rows.
     */
    override fun onResponseRgDevice(isSuccess: Boolean, data: BrandEBean?,key:String?) {
        mRgList = ArrayList()
        if (isSuccess && data != null && data.data != null) {
            if (data.data.detail != null && data.data.detail.size > 0) {
                initLeftRecycle(data.data.detail,key)
            }
        }
        // The adapter receives the ids current at reply time together with troubleId.
        mRgAdapter!!.setCategoryBrandId(categoryId!!,brandId!!,troubleId)
        mRgAdapter!!.setNewData(mRgList)
        mRgAdapter!!.notifyDataSetChanged()
        showSelfPhone()
    }

    /**
     * Turns the series from a reply into adapter rows and stores them in mapList. Any exception is
     * printed, which leaves whatever rows were added so far.
     */
    private fun initLeftRecycle(serviceBeans: ArrayList<ServiceBean>?,key:String?) {
        try {
            var serviceList: ArrayList<ServiceBean> = ArrayList()
            if (serviceBeans != null) {
                try {
                    if (serviceBeans != null && serviceBeans.size > 0) {
                        // The list returned by JkxStringUtils.ipdate is used; if that call throws,
                        // the empty list is kept and no rows are built.
                        serviceList = JkxStringUtils.ipdate(serviceBeans)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            var listEntity = ArrayList<PhCommonEntity>()
            if (serviceList != null && serviceList!!.size > 0) {
                // isOnly is true when the first series is named "其他", and also when reading that
                // name throws.
                var isOnly = try {
                    if (serviceList[0].seriesName != null && serviceList[0].seriesName.equals("其他")) {
                        true
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    true
                }
                // A single "其他" series becomes one device row (itemView 2) with no header.
                // Otherwise each series that has devices gives a header row (itemView 1) followed
                // by a device row (itemView 2), and series without devices are skipped; for
                // example, three series with one empty give four rows.
                if (serviceList.size == 1 && isOnly) {
                    var rgEntity = PhCommonEntity()
                    rgEntity.itemView = 2
                    rgEntity.name = serviceList[0].seriesName
                    rgEntity.deviceBeans = serviceList[0].devices
                    listEntity.add(rgEntity)
                } else {
                    serviceList.forEach {
                        if (it?.devices != null && it.devices.size > 0) {
                            val rgEntity = PhCommonEntity()
                            rgEntity.itemView = 1
                            rgEntity.name = it.seriesName
                            listEntity.add(rgEntity)

                            val devicesEntity = PhCommonEntity()
                            devicesEntity.itemView = 2
                            devicesEntity.name = it.seriesName
                            devicesEntity.deviceBeans = it.devices
                            listEntity.add(devicesEntity)
                        }
                    }
                }
            }

            // Rows are appended to the mRgList that onResponseRgDevice has just reset.
            mRgList!!.addAll(listEntity)
            try {
                if (mapList == null) mapList = HashMap()
                // The list stored in the cache is the same object the adapter shows, while
                // initRgData copies cached rows into a new list. A null key throws here and is
                // caught, so that reply is not cached.
                mapList!!.put(key!!, mRgList!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
