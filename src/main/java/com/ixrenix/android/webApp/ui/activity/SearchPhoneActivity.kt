/*
 * Searches phone models from a text field and lists the matches. A query runs 300 ms after typing
 * stops, or at once when the keyboard's search key is pressed; both paths go through queryData to
 * the presenter. The presenter answers in onResponseSearch, which rebuilds newList, hands it to
 * the adapter and switches between the result list and the no-data layout. Tapping a row reads the
 * same newList by position and passes that entry's ids to OrderUtils.openWel.
 */
package com.ixrenix.android.webApp.ui.activity

import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.StringUtils
import com.company.common.util.TitleBarHelper
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.base.BaseMvpJkxClientActivity
import com.ixrenix.android.webApp.mvp.contract.ISearchContract
import com.ixrenix.android.webApp.mvp.model.response.BrandFBean
import com.ixrenix.android.webApp.mvp.model.response.PhoneBean
import com.ixrenix.android.webApp.mvp.presenter.ISearchPresenter
import com.ixrenix.android.webApp.ui.adapter.de.CommonSearchAdapter
import com.ixrenix.android.webApp.utils.web.OrderUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_search_phone.*

/**
 *
 *Description: 手机型号搜索
 *
 */
@Route(path = "/app/searchphone")
class SearchPhoneActivity: BaseMvpJkxClientActivity<ISearchContract.View, ISearchPresenter>(), ISearchContract.View {
    // Holds the latest results; the item click handler indexes into it by adapter position.
    private lateinit var newList: ArrayList<PhoneBean>
    private lateinit var mSearchAdapter: CommonSearchAdapter
    // Nothing shown here changes this value, so every request asks for page 1.
    private var page = 1
    // Set when the debounced text stream subscribes and disposed in onDestroy, so the stream stops
    // once the activity is destroyed.
    private var mSearchDisposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_phone)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvStatusBar.visibility = View.VISIBLE
        }
        TitleBarHelper
            .with(this)
            .title("搜索")
            .build()
        // initData must run first, because initListener sets a click listener on the lateinit
        // mSearchAdapter that initData creates.
        initData()
        initListener()

    }
    private fun initData(){
        newList = ArrayList()
        mSearchAdapter= CommonSearchAdapter()

        val mLinearLayoutManager = LinearLayoutManager(this)
        mRecycleSearch.layoutManager = mLinearLayoutManager
        mRecycleSearch.adapter = mSearchAdapter

    }
    private fun initListener(){
        mTvCancel.setOnClickListener {
            finish()
        }
        mIvCleanPhone.setOnClickListener {
            mEditSearch.setText("")
        }
        // 设置编辑框变化监听
        mEditSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(edt: Editable) {
                // Shows the clear icon once text exists and hides it when the field becomes empty;
                // the visibility check skips setting it again while it is already visible.
                if (!TextUtils.isEmpty(edt) && mIvCleanPhone.visibility == View.GONE) {
                    mIvCleanPhone.visibility = View.VISIBLE
                } else if (TextUtils.isEmpty(edt)) {
                    mIvCleanPhone.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


            }
        })
        // 设置软键盘搜索点击监听
        mEditSearch.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true consumes the search action. The debounced stream below may also
                // query the same text.
                queryData(mEditSearch.text.toString())
                return@OnEditorActionListener true
            }
            false
        })
        mSearchAdapter.setOnItemClickListener { _, _, pos ->
            try {
                // An empty list means there is nothing to open; an index error from a stale
                // position is caught below.
                if (newList.size > 0) {
                    val phoneBean = newList[pos]
                    if (phoneBean != null)
                        OrderUtils.openWel(phoneBean.categoryId,phoneBean.brandId,phoneBean.deviceId,null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Debounce emits only after 300 ms with no new change, so typing "abc" quickly sends one
        // query instead of three. observeOn moves delivery to the main thread because the handler
        // touches views.
        RxTextView.afterTextChangeEvents(mEditSearch).debounce(300,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<TextViewAfterTextChangeEvent> {
            override fun onSubscribe(d: Disposable) {
                mSearchDisposable = d
            }
            override fun onNext(textViewAfterTextChangeEvent: TextViewAfterTextChangeEvent) {
                // Reads the field's current text rather than the event's. Empty text clears the
                // list instead of querying.
                if (!StringUtils.isEmpty(mEditSearch.text.toString())) {
                    queryData(mEditSearch.text.toString())
                } else {
                    mSearchAdapter.setNewData(null)
                }
            }
            override fun onError(e: Throwable) {
            }
            override fun onComplete() {
            }
        })
    }
    fun queryData(key: String?) {
        mPresenter.requestPhoneSearch(key, page)
    }
    private fun setNoSearchTv(key: String) {
        // htmlEncode escapes the key before it goes into the HTML, so a key containing "<" is
        // shown as typed and not parsed as markup.
        val noDataStr = "无“<font color='#FE5E23'>" + TextUtils.htmlEncode(key) + "</font>”相关型号，请换一个词试一试"
        mNoSearchTv.text = Html.fromHtml(noDataStr)
    }
    override fun createPresenter(): ISearchPresenter = ISearchPresenter()
    override fun onDestroy() {
        super.onDestroy()
        mSearchDisposable?.dispose()
    }
    override fun onResponseSearch(success: Boolean, bean: BrandFBean?) {
        newList= ArrayList()
        // A failure, a null body or an empty list all lead to the no-data layout, which echoes the
        // current search text.
        if (success && bean != null && bean.data != null && bean.data.list != null && bean.data.list.size > 0) {
            newList.addAll(bean.data.list)
            mRecycleSearch.visibility = View.VISIBLE
            mNoDataLl.visibility = View.GONE
        } else {
            mRecycleSearch.visibility = View.GONE
            mNoDataLl.visibility = View.VISIBLE
            setNoSearchTv(mEditSearch.text.toString())
        }
        // The adapter receives newList itself, so the positions it reports match the indexes used
        // in the click handler.
        mSearchAdapter.setNewData(newList)
        mSearchAdapter.notifyDataSetChanged()
    }

}
