/*
 * Shows a paged article list from FindPresenter. It loads ten rows per page when the view is set
 * up, and again whenever the list is scrolled to its bottom. The isLoading and isLastPage flags
 * keep at most one request in flight and stop paging once a page comes back short.
 */
package com.ixrenix.android.webApp.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.base.BaseMvpJkxClientFragment
import com.ixrenix.android.webApp.mvp.contract.IFindContract
import com.ixrenix.android.webApp.mvp.model.response.FindResponse
import com.ixrenix.android.webApp.mvp.presenter.FindPresenter
import com.ixrenix.android.webApp.ui.adapter.FindXAdapter
import com.ixrenix.android.webApp.utils.homeUtils.FindHtil

/**
 * 发现：文章列表（基本服务模式的内容）
 */
class FindFragment : BaseMvpJkxClientFragment<IFindContract.View, FindPresenter>(), IFindContract.View {

    private var mAdapter: FindXAdapter? = null
    private var page = 1
    private var isLoading = false
    private var isLastPage = false

    override fun getContentView(): Int = R.layout.fragment_find

    override fun createPresenter(): FindPresenter = FindPresenter()

    override fun initView(mView: View?) {
        val recycle = mView!!.findViewById<RecyclerView>(R.id.mFindRecycle)
        recycle.layoutManager = LinearLayoutManager(context)
        mAdapter = FindXAdapter(context, FindHtil.getFindList(), resources.displayMetrics.widthPixels)
        recycle.adapter = mAdapter
        //滑到底部加载下一页
        recycle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This fires on every scroll event while the list is at the bottom; the flags in
                // requestPage drop the repeats.
                if (!recyclerView.canScrollVertically(1)) requestPage()
            }
        })
        requestPage()
    }

    private fun requestPage() {
        if (isLoading || isLastPage) return
        isLoading = true
        mPresenter.requestFindList(page, ROWS)
    }

    override fun onResponseFind(isSuccess: Boolean, data: FindResponse?) {
        isLoading = false
        val list = data?.data?.list
        // A failure or a missing list leaves page unchanged, so the next scroll to the bottom
        // retries the same page.
        if (!isSuccess || list == null) return
        //第一页为刷新，其后为加载更多：由 FindHtil 定布局类型并接到已有列表后
        mAdapter!!.setList(FindHtil.updateFindList(list, mAdapter!!.data, if (page == 1) 1 else 2))
        // A page shorter than ROWS ends paging. For example, 7 rows on page 3 sets isLastPage,
        // while exactly 10 rows allows one more request.
        isLastPage = list.size < ROWS
        page++
    }

    companion object {
        private const val ROWS = 10
    }
}
