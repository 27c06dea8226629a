/*
 * iOS-style action sheet at the bottom of the screen that lists CommonEntity names, with an
 * optional cancel text view. Callers chain setSheetList, setNegativeButton and setHeightxs, then
 * call show. The cancel view is made visible only at show time, and only once setNegativeButton
 * has been called. Clicks on items and on the cancel view go to the caller's listener first and
 * then, unless isDismiss is false, dismiss the dialog.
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

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.company.common.ui.widget.dialog.BaseDialog;
import com.ixrenix.android.webApp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ios样式的弹窗
 *
 */

public class IosSheetDialog extends BaseDialog {

    private TxtAdapter mTxtAdapter;
    private List<CommonEntity> list;
    private TextView mTvCancel;
    private Activity mActivity;
    private RecyclerView mRecycleView;
    private Dialog mDialog;
    /**
     * Set by setNegativeButton and read in show; once true it is never reset.
     */
    private boolean mIsShowCancel = false;

    public IosSheetDialog(Context context) {
        super(context, R.layout.ios_popup_dialog_view_sheet_alertdialog, R.style.FullScreenDialog);
        initView();
    }

    private void initView() {
        mDialog = this;
        mActivity = (Activity) mContext;

        mWindow.setGravity(Gravity.BOTTOM);
        // Full width, and the height wraps the content, so the sheet is only as tall as its list
        // and cancel view.
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mRecycleView = (RecyclerView) mRootView.findViewById(R.id.mSheetDialogRecycle);
        mTvCancel = (TextView) mRootView.findViewById(R.id.mSheetDialogCancle);

        // Starts as an empty list so the adapter has data before setSheetList supplies real items.
        list = new ArrayList<>();
        mTxtAdapter = new TxtAdapter(list);

        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycleView.setAdapter(mTxtAdapter);
    }

    @Override
    public IosSheetDialog setDialogCancelable(boolean isCanel) {
        setCancelable(isCanel);
        setCanceledOnTouchOutside(isCanel);
        return this;
    }

    /**
     * 高度设置
     *
     * @param height dp
     */
    public IosSheetDialog setHeightxs(int height) {
        // The height is in dp and converted to pixels, e.g. 200 dp at density 2.0 gives 400 px.
        // This fixes the list height, so longer lists scroll inside it.
        if (mRecycleView != null) {
            ViewGroup.LayoutParams layoutParams = mRecycleView.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(height);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mRecycleView.setLayoutParams(layoutParams);
        }
        return this;
    }

    public IosSheetDialog setSheetList(List<CommonEntity> list, final OnItemClickListener listener) {
        // This overload always dismisses after an item click.
        return setSheetList(list, true, listener);
    }

    /**
     * 设置list数据，以及item 对应点击事件
     *
     * @param list
     * @param isDismiss 点击item后，是否自动关闭自己
     * @param listener  item对应的点击事件
     * @return
     */
    public IosSheetDialog setSheetList(List<CommonEntity> list, final boolean isDismiss, final OnItemClickListener listener) {
        // A null or empty list is ignored, keeping the previous items and click handler.
        if (mTxtAdapter != null && list != null && list.size() > 0) {
            // The caller's list replaces the internal one, and the adapter receives that same
            // reference.
            this.list = list;
            mTxtAdapter.setNewData(this.list);
            // Installed on each successful call, replacing any earlier handler; the caller's
            // listener runs before the dismiss.
            mTxtAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        listener.onItemClick(adapter, view, position);
                    }
                    if (isDismiss) {
                        dismiss();
                    }
                }
            });
        }
        return this;
    }

    /**
     * 设置取消按钮的点击事件
     *
     * @param text
     * @param listener
     * @return
     */
    public IosSheetDialog setNegativeButton(String text, View.OnClickListener listener) {
        // Dismisses by default after the caller's click handler runs.
        return setNegativeButton(text, true, listener);
    }

    public IosSheetDialog setNegativeButton(String text, final boolean isDismiss, final View.OnClickListener listener) {
        // Only recorded here; the view is made visible in show via setLayout.
        mIsShowCancel = true;
        mTvCancel.setText(text);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (isDismiss) {
                    dismiss();
                }
            }
        });
        return this;
    }

    @Override
    public void show() {
        // Cancel visibility is applied just before showing, so setNegativeButton may be called in
        // any order before show.
        setLayout();
        super.show();
    }

    private void setLayout() {
        // It only turns the view visible and never hides it; without setNegativeButton, the
        // layout's own visibility for the view applies.
        if (mIsShowCancel) {
            mTvCancel.setVisibility(View.VISIBLE);
        }
    }
}
