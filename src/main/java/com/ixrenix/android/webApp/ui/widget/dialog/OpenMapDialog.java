/*
 * Shows the given map entries as a full-width bottom sheet list and reports the tapped row to the
 * caller. The constructor does all the work: it styles the window provided by BaseDialog, fills an
 * adapter with the list, and wires row taps and the cancel text, so there is no other state or
 * required call order.
 */
package com.ixrenix.android.webApp.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.company.common.ui.widget.dialog.BaseDialog;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.MapDhEntity;
import com.ixrenix.android.webApp.ui.adapter.OpenMapAdapter;

import java.util.List;

/**
 * 选择导航地图的底部弹窗（已安装多个地图时）
 */
public class OpenMapDialog extends BaseDialog {

    public interface OnDialogClickListener {
        void onClick(int position, MapDhEntity item);
    }

    public OpenMapDialog(Context context, final List<MapDhEntity> list, final OnDialogClickListener listener) {
        super(context, R.layout.ios_popup_dialog_view_sheet_alertdialog, R.style.FullScreenDialog);
        // Bottom gravity with full width and wrapped height makes the window sit as a sheet along
        // the bottom edge.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.mSheetDialogRecycle);
        TextView cancel = (TextView) mRootView.findViewById(R.id.mSheetDialogCancle);
        OpenMapAdapter adapter = new OpenMapAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The same list backs both the rows and the lookup below, so a tapped position maps to the
        // entry that was shown.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes the sheet before notifying; with a null listener a tap only dismisses.
                dismiss();
                if (listener != null) {
                    listener.onClick(position, list.get(position));
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
