/*
 * Bottom-anchored, full-screen dialog with a two-pane picker: provinces on the left, and on the
 * right the cities of the selected province. setData loads provinces from the network on an IO
 * thread. On the main thread it then checks the first province and loads that province's cities.
 * Tapping a province makes it the only checked row and reloads the cities. Tapping a city hands
 * that bean to the registered OnTxListener and dismisses. Each new city request first disposes the
 * previous one, so the two lists, shared in place with their adapters, show only the last
 * selection.
 */
package com.ixrenix.android.webApp.ui.widget.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.company.common.ui.widget.LoadingManager;
import com.company.common.ui.widget.dialog.BaseDialog;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.CListBean;
import com.ixrenix.android.webApp.mvp.model.response.PListBean;
import com.ixrenix.android.webApp.mvp.model.response.ProvinceListBean;
import com.ixrenix.android.webApp.network.okhttp.util.LogUtils;
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi;
import com.ixrenix.android.webApp.ui.adapter.KeepLeftAdapter;
import com.ixrenix.android.webApp.ui.adapter.KeepRgAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IosKeepDialog extends BaseDialog {

    private TextView mTvCancel;
    private Activity mActivity;
    private Dialog mDialog;
    private RecyclerView mKeLeftRecycle;
    private RecyclerView mKeRightRecycle;
    private KeepLeftAdapter keepLeftAdapter;
    private List<ProvinceListBean> provList;
    private KeepRgAdapter keepRgAdapter;
    private List<ProvinceListBean> cityList;
    private OnTxListener onPopListener;
    /**
     * Stored in the city request's onSubscribe and disposed before the next request starts, so a
     * slow earlier response cannot overwrite the cities of a newer selection.
     */
    private Disposable mCityDisposable;//正在加载的城市列表


    public IosKeepDialog(Context context) {
        super(context, R.layout.dialog_sheet_dialog2, R.style.FullScreenDialog);
        initView();
    }

    private void initView() {
        mDialog = this;
        // The cast requires the dialog to be built with an Activity context, otherwise a
        // ClassCastException is thrown here; provinceList shows the loading indicator on this
        // Activity.
        mActivity = (Activity) mContext;

        mWindow.setGravity(Gravity.BOTTOM);
        // The window fills the screen in both directions; BOTTOM gravity only matters if the
        // layout is smaller than the window.
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mTvCancel = (TextView) findViewById(R.id.mSheetCancel);
        mKeLeftRecycle = (RecyclerView) findViewById(R.id.mKeLeftRecycle);
        mKeRightRecycle = (RecyclerView) findViewById(R.id.mKeRightRecycle);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The same list object is kept by the left adapter, so later code mutates it in place and
        // then asks the adapter to refresh instead of passing a new list.
        provList = new ArrayList<ProvinceListBean>();
        keepLeftAdapter = new KeepLeftAdapter(getContext(),provList);


        mKeLeftRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mKeLeftRecycle.setAdapter(keepLeftAdapter);

        cityList = new ArrayList<ProvinceListBean>();
        keepRgAdapter = new KeepRgAdapter(getContext(),cityList);
        mKeRightRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mKeRightRecycle.setAdapter(keepRgAdapter);

        keepLeftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read before the loop so its id is available for the city lookup after the check
                // flags change.
                ProvinceListBean listBean = provList.get(position);
                //把所有的选中蓝色置为false
                for (int i=0;i<provList.size();i++){
                    // For example, tapping position 2 of five provinces clears every flag and sets
                    // only index 2, so exactly one row stays highlighted.
                    ProvinceListBean bean = provList.get(i);
                    bean.isCheck = false;
                    if (i == position) bean.isCheck = true;
                }
                // Refreshes the highlight before the city request starts; the cities arrive later,
                // asynchronously.
                keepLeftAdapter.setNewData(provList);
                keepLeftAdapter.notifyDataSetChanged();
                //根据id号，查询城市
                cityList(listBean.id);
            }
        });

        keepRgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes cityList, which the right adapter shares, so it matches the row
                // that was tapped.
                ProvinceListBean bean = cityList.get(position);

                if (onPopListener!=null){
                    onPopListener.onViewTxt(bean);
                }
                // Dismisses even when no listener is registered, so a city tap always closes the
                // dialog.
                dismiss();
            }
        });

    }

    /**
     * Returns this so calls chain, e.g. new
     * IosKeepDialog(activity).OnTxListener(listener).setData().show().
     */
    public IosKeepDialog OnTxListener(OnTxListener onPopListener) {
        this.onPopListener = onPopListener;
        return this;
    }

    //加载省份列表
    public IosKeepDialog setData() {
        // Nothing is fetched until this is called; without it both panes stay empty.
        provinceList();
        return this;
    }

    @Override
    public IosKeepDialog setDialogCancelable(boolean cancel) {
        // setCancelable governs the back key and setCanceledOnTouchOutside governs taps outside
        // the content; both follow the same flag.
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }


    private void provinceList() {
        // The indicator is dismissed in onNext, in onError and again in onStop, so it cannot
        // outlive the dialog.
        LoadingManager.getInstance().show(mActivity);
        OpenPlatApi.getJkxClientService().provinceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PListBean>() {
                    @Override
                    public void onNext(PListBean bean) {
                        LoadingManager.getInstance().dismiss();
                        // A null or empty response leaves the old provinces and the city pane
                        // unchanged.
                        if (bean != null && bean.data != null && bean.data.provinceList != null && bean.data.provinceList.size() > 0) {
                            // Clear then addAll keeps the list object the adapter holds.
                            provList.clear();
                            provList.addAll(bean.data.provinceList);
                            //初始化
                            ProvinceListBean bean2 = provList.get(0);
                            // The first province starts checked, so the highlighted row matches
                            // the cities loaded next.
                            bean2.isCheck = true;
                            keepLeftAdapter.setNewData(provList);
                            keepLeftAdapter.notifyDataSetChanged();
                            // Loads the right pane for the default selection without waiting for a
                            // tap.
                            cityList(provList.get(0).id);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingManager.getInstance().dismiss();
                        LogUtils.e("onError");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Fetches the cities of a province id and replaces the right pane's contents; it is called
     * both by the first load and by every province tap.
     */
    private void cityList(int id) {
        //只显示最后选中省份的城市
        if (mCityDisposable != null) mCityDisposable.dispose();
        OpenPlatApi.getJkxClientService().cityList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CListBean>() {
                    @Override
                    public void onNext(CListBean bean) {
                        // Cleared before the check, so a null or empty response shows an empty
                        // pane instead of the previous province's cities.
                        cityList.clear();
                        if (bean != null && bean.data != null && bean.data.cityList != null && bean.data.cityList.size() > 0) {
                            cityList.addAll(bean.data.cityList);
                        }
                        keepRgAdapter.setNewData(cityList);
                        keepRgAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request also empties the pane, so stale cities from another
                        // province are not left selectable.
                        cityList.clear();
                        keepRgAdapter.setNewData(cityList);
                        keepRgAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs before any result arrives, so a later call to cityList can cancel
                        // this request.
                        mCityDisposable = d;
                    }
                });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Covers a dialog that is closed while provinceList is still loading.
        LoadingManager.getInstance().dismiss();
    }

    /**
     * Receives the tapped city bean; it is called before the dialog dismisses itself.
     */
    public interface OnTxListener {
        void onViewTxt(ProvinceListBean bean);
    }

}
