/*
 * Binds one BrandEntity into a brand tile of the repair grid. A selected tile gets highlighted
 * text and a highlighted background. A badge appears when isAuthorization is 1. The "更多" and "收起"
 * tiles also get a down or up arrow, with a separate selected variant of each. When showName is
 * set, the "更多" tile shows it in place of its own name; RepairAdapter sets it to the name of a
 * selected brand hidden by the collapse.
 */
package com.ixrenix.android.webApp.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.BrandEntity;
import com.ixrenix.android.webApp.utils.JkxStringUtils;

public class RepairItemAdapter extends BaseQuickAdapter<BrandEntity, BaseViewHolder> {

    public RepairItemAdapter() {
        super(R.layout.item_repair_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandEntity item) {
        LinearLayout repair_ll = (LinearLayout) helper.getView(R.id.repair_ll);

        ImageView repair_imgs = (ImageView) helper.getView(R.id.repair_imgs);
        TextView repair_tv = (TextView) helper.getView(R.id.repair_tv);
        // This TextView serves as the authorization badge, and is shown only when isAuthorization
        // equals 1.
        TextView repair_img = (TextView) helper.getView(R.id.repair_img);
        repair_tv.setText(item.name);

        if(item.isSelect){
            repair_tv.setTextColor(getContext().getResources().getColor(R.color.colorRoundBg));
            repair_ll.setBackgroundResource(R.drawable.bg_12_select);
        }else{
            repair_tv.setTextColor(getContext().getResources().getColor(R.color.tv_gary_normal));
            repair_ll.setBackgroundResource(R.drawable.bg_12);
        }

        repair_img.setVisibility(View.GONE);
        if(item.isAuthorization==1){
            repair_img.setVisibility(View.VISIBLE);
        }
        // Ordinary brand tiles have no arrow. Only the two toggle tiles, matched by their exact
        // names, show one.
        if(item.name.equals("更多")||item.name.equals("收起")){
            repair_imgs.setVisibility(View.VISIBLE);
            if(item.name.equals("更多")){
                if(item.isSelect){
                    repair_imgs.setBackground(getContext().getResources().getDrawable(R.drawable.ic_o_down_select));
                }else{
                    repair_imgs.setBackground(getContext().getResources().getDrawable(R.drawable.ic_o_down));
                }
                // A blank showName keeps the plain "更多" label set above.
                if(JkxStringUtils.isNotBlank(item.showName)){
                    repair_tv.setText(item.showName);
                }
            }else{
                if(item.isSelect){
                    repair_imgs.setBackground(getContext().getResources().getDrawable(R.drawable.ic_o_up_select));
                }else{
                    repair_imgs.setBackground(getContext().getResources().getDrawable(R.drawable.ic_o_up));
                }
            }
        }else{
            repair_imgs.setVisibility(View.GONE);
        }
    }
}
