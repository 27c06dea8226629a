/*
 * Adapter for the sheet dialog's list: it binds each CommonEntity's name into a text row and shows
 * a divider under every row except the last.
 */
package com.ixrenix.android.webApp.ui.widget.share;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TxtAdapter extends BaseQuickAdapter<CommonEntity, BaseViewHolder> {

    public TxtAdapter(@Nullable List<CommonEntity> data) {
        super(R.layout.adapter_sheet_txt, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CommonEntity item) {
        helper.setText(R.id.adapter_sheet_txt, item.name);
        View view = helper.getView(R.id.adapter_sheet_line);
        // 最后一项不显示分割线
        if (helper.getPosition() == getData().size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
