/*
 * Runs the search screen. On creation it asks the presenter for recommended entries, activity
 * entries and banner images, and binds each list to its own RecyclerView. Typed text goes to the
 * presenter after a 300 ms pause, or at once when the keyboard's search action is pressed. Results
 * come back through onResponseSearch, which rebuilds newList, fills the search adapter and swaps
 * the default panel for the results panel. Item clicks open other screens through ARouter,
 * HomeUtils or OrderUtils, and onDestroy disposes the debounced text subscription.
 */
package com.ixrenix.android.webApp.ui.activity

import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.company.common.util.TitleBarHelper
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.base.BaseMvpJkxClientActivity
import com.ixrenix.android.webApp.mvp.contract.SearchContract
import com.ixrenix.android.webApp.mvp.model.response.ActivityBean
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse
import com.ixrenix.android.webApp.mvp.model.response.BrandFBean
import com.ixrenix.android.webApp.mvp.model.response.PhoneBean
import com.ixrenix.android.webApp.mvp.model.response.SearchBean
import com.ixrenix.android.webApp.mvp.presenter.SearchPresenter
import com.ixrenix.android.webApp.network.okhttp.util.LogUtils
import com.ixrenix.android.webApp.ui.adapter.ActivityAdapter
import com.ixrenix.android.webApp.ui.adapter.RecommendAdapter
import com.ixrenix.android.webApp.ui.adapter.UserImgAdapter
import com.ixrenix.android.webApp.ui.adapter.de.CommonSearchAdapter
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils
import com.ixrenix.android.webApp.utils.web.OrderUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_search.*
import java.util.concurrent.TimeUnit

/**
 * @description: 搜索页
 */
@Route(path = "/app/search")
class SearchActivity : BaseMvpJkxClientActivity<SearchContract.View, SearchPresenter>(),
        SearchContract.View {
    private var mAdapterRecommend: RecommendAdapter? = null //推荐入口
    private var mAdapterActivity: ActivityAdapter? = null //活动专区
    private var mImgAdapter: UserImgAdapter? = null //活动专区图片
    /**
     * Page number sent with every search request; nothing in this class changes it, so each query
     * asks for page 1.
     */
    private var page = 1
    private var mRecommendList: ArrayList<SearchBean>? = null
    private var mActivityList: ArrayList<ActivityBean>? = null
    /**
     * Replaced on each search response and indexed by the search item click listener, so its order
     * must match what mSearchAdapter shows.
     */
    private var newList: ArrayList<PhoneBean>? = null
    private var mSearchAdapter: CommonSearchAdapter? = null //search列表适配器
    /**
     * Held so onDestroy can end the debounced text stream.
     */
    private var mSearchDisposable: Disposable? = null


    override fun createPresenter(): SearchPresenter {
        return SearchPresenter()
    }

    /**
     * initListener must run after initData, because it sets listeners on adapters created there
     * through !!, which would throw if they were still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // The status bar placeholder view is shown only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<TextView>(R.id.tvStatusBar).visibility = View.VISIBLE
        }
        TitleBarHelper.with(this)
            .setTitle("搜索")
            .build()
        initView()
        initData()
        initListener()
    }


    private fun initView() {
    }

    /**
     * The three requests are sent before the adapters exist, and their callbacks use those
     * adapters with !!.
     */
    private fun initData() {
        mPresenter.requestHotRecommend()
        mPresenter.requestHotActivity()
        mPresenter.requestImg()

        //推荐入口
        mAdapterRecommend = RecommendAdapter()
        // Recommended entries are laid out in three columns.
        recycle_rot.layoutManager = GridLayoutManager(this, 3)
        mRecommendList = ArrayList()
        mAdapterRecommend!!.setNewData(mRecommendList)
        recycle_rot.adapter = mAdapterRecommend

        //活动专区
        mAdapterActivity = ActivityAdapter()
        recycle_activity.layoutManager = LinearLayoutManager(this)
        mActivityList = ArrayList()
        mAdapterActivity!!.setNewData(mActivityList)
        recycle_activity.adapter = mAdapterActivity

        //活动专区图片
        mImgAdapter = UserImgAdapter()
        // Banner images are laid out in two columns.
        val gridLayoutManager = GridLayoutManager(this, 2)
        recycleview.layoutManager = gridLayoutManager
        recycleview.adapter = mImgAdapter

        // Starts empty, so a search item click before the first response fails the size check and
        // does nothing.
        newList = ArrayList()
        mSearchAdapter = CommonSearchAdapter()
        val layoutManager = LinearLayoutManager(this)
        mRecycleSearch!!.layoutManager = layoutManager
        mRecycleSearch!!.adapter = mSearchAdapter


    }

    private fun initListener() {
        //取消
        mTvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The first Cancel press while results are shown returns to the default panel. A
                // press on the default panel closes the screen.
                if (mSearchData.visibility == View.VISIBLE) {
                    mSearchData.visibility = View.GONE
                    mSearchNoData.visibility = View.VISIBLE
                } else
                    finish()
            }

        })

        //清除输入框内容
        mIvCleanPhone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Setting empty text fires afterTextChanged, which hides this icon and clears the
                // result list.
                mEditSearch.setText("")
            }
        })
        //监听搜索输入框内容变化
        mEditSearch!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The clear icon shows only while there is text. It hides when the text becomes
                // empty.
                if (0 != s.length && mIvCleanPhone.visibility == View.GONE) {
                    mIvCleanPhone.visibility = View.VISIBLE
                } else if (s.isEmpty()) {
                    mIvCleanPhone.visibility = View.GONE
                }
                // Empties the visible results when the box is cleared. newList is left as it was.
                if (s.isEmpty()) mSearchAdapter!!.setNewData(null)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        //输入停顿300毫秒后再搜索
        mSearchDisposable = RxTextView.afterTextChangeEvents(mEditSearch).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (mEditSearch!!.text.isNotEmpty()) queryData(mEditSearch!!.text.toString()) }
        //搜索功能
        mEditSearch!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search key queries right away, even with empty text, and returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    queryData(mEditSearch!!.text.toString())
                    return true
                }
                return false
            }
        })
        //搜索条目点击
        mSearchAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                try {
                    // The position indexes newList, the same list last given to the adapter. Any
                    // exception, such as an out-of-range index, is caught and printed.
                    if (newList != null && newList!!.size > 0) {
                        val item = newList!![position]
                        if (null != item) {
                            OrderUtils.openWel(
                                    item.categoryId, item.brandId, item.deviceId, null)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
        //推荐入口分类点击
        mAdapterRecommend!!.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as SearchBean
            // The bean's addressData is passed as a JSON string along with its title.
            ARouter.getInstance().build("/serve_help/c2cGoodList")
                    .withString("addressData", Gson().toJson(bean.addressData))
                    .withString("title", bean.title).navigation()

        }

        //活动专区入口点击
        mAdapterActivity!!.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as ActivityBean
            var url = bean.url
            if (url.contains("jkx://")) {
                HomeUtils.openARouter(this, bean.url)
            } else {
                ARouter.getInstance().build("/app/web_js").withString("url", bean.url).navigation()
            }
        }

        //活动图片入口点击
        mImgAdapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as AdsBannerResponse.DataBean.BannerListBean
            var url = bean.url
            if (url.contains("jkx://")) {
                HomeUtils.openARouter(this, bean.url)
            } else {
                ARouter.getInstance().build("/app/web_js").withString("url", bean.url).navigation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending debounced event from calling queryData after the screen is
        // gone.
        mSearchDisposable?.dispose()
    }

    //查询操作进行网络请求
    fun queryData(key: String?) {
        // The key may be empty when it comes from the keyboard search action.
        mPresenter.requestPhoneSearch(key, page)
    }

    /**
     * Only a success updates the grid, so a failure keeps whatever was shown before.
     */
    override fun onResponseRecommend(isSuccess: Boolean, data: List<SearchBean>?) {
        if (isSuccess) {
            mAdapterRecommend!!.setList(data)
            mAdapterRecommend!!.notifyDataSetChanged()
        }
    }

    override fun onResponseActivity(isSuccess: Boolean, data: ArrayList<ActivityBean>?) {
        if (isSuccess) {

            mAdapterActivity!!.setNewData(data)
            mAdapterActivity!!.notifyDataSetChanged()
        }
    }

    override fun onResponseMineImg(isSuccess: Boolean, data: AdsBannerResponse?) {
        LogUtils.e("--onResponseMineImg-->", Gson().toJson(data))
        // Each level of the response is checked for null. If any level is missing, the images are
        // left unchanged and only the log line runs.
        if (isSuccess && data!=null &&data.data!=null&& data.data.bannerList != null) {
            mImgAdapter!!.setNewData(data.data.bannerList)
        }
    }


    //输入框搜索型号回调
    override fun onResponseSearch(isSuccess: Boolean, data: BrandFBean?) {
        // A fresh list on each response, so results from earlier queries never mix with new ones.
        newList = ArrayList<PhoneBean>()
        if (isSuccess && data!=null &&data.data != null) {
            // Only a non-empty list shows the results RecyclerView. An empty list, a null list or
            // a failed request shows the no-data layout with the current text.
            if (data.data.list != null && data.data.list.size > 0) {
                newList!!.addAll(data!!.data!!.list)
                mRecycleSearch.visibility = View.VISIBLE
                mNoDataLl.visibility = View.GONE
            } else {
                mRecycleSearch.visibility = View.GONE
                mNoDataLl.visibility = View.VISIBLE
                setNoSearchTv(mEditSearch!!.text.toString())
            }
        } else {
            mRecycleSearch.visibility = View.GONE
            mNoDataLl.visibility = View.VISIBLE
            setNoSearchTv(mEditSearch!!.text.toString())
        }
        // The adapter gets newList itself, so click positions line up with newList.
        mSearchAdapter!!.setNewData(newList)
        mSearchAdapter!!.notifyDataSetChanged()

        // The results panel is shown whatever the outcome. Cancel is what hides it again.
        mSearchData.visibility = View.VISIBLE
        mSearchNoData.visibility = View.GONE
    }

    //设置无型号tip
    private fun setNoSearchTv(key: String) {
        // htmlEncode escapes the key, so a query such as "a<b" shows as typed instead of being
        // read as markup. The key alone is drawn in the orange font.
        var str: String = "无“<font color='#FE5E23'>" + TextUtils.htmlEncode(key) + "</font>”相关型号，请换一个词试一试"
        findViewById<TextView>(R.id.mNoSearchTv)!!.text = Html.fromHtml(str)
    }
}
