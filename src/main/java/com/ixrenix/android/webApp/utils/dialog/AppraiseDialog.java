/*
 * Dialog that shows one appraisal from the dialog_appraise layout. Both constructors call
 * initView, which looks up every view and wires the close actions. So setDatax can fill the views
 * as soon as the dialog is built. setDatax writes the title and solution, time, content, a
 * five-star row, the user name and the city into those views.
 */
package com.ixrenix.android.webApp.utils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.company.common.ui.widget.dialog.BaseDialog;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.TimeUtil;

public class AppraiseDialog extends BaseDialog {

    private ImageView mIvCancel;
    private TextView mTvUserName;
    private TextView mTvAddressCity;
    private TextView mTvProblem;
    private TextView mTvContent;
    private TextView mTvTime;
    private LinearLayout linearLayout;

    /**
     * isOutSide goes straight to BaseDialog. initView must run here so the fields used by setDatax
     * are bound.
     */
    public AppraiseDialog(Context context, boolean isOutSide) {
        super(context, R.layout.dialog_appraise, isOutSide);
        initView();
    }


    public AppraiseDialog(Context context, int style) {
        super(context, R.layout.dialog_appraise, style);
        initView();
    }

    /**
     * Returns this so the call can be chained; outside is passed to setCancelable.
     */
    @Override
    public AppraiseDialog setDialogCancelable(boolean outside) {
        setCancelable(outside);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Tapping either the mAppraiselL view or the mClose image dismisses the dialog.
     */
    private void initView() {
        mIvCancel = this.findViewById(R.id.mClose);
        findViewById(R.id.mAppraiselL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTvUserName = this.findViewById(R.id.tv_five_item_people_name);
        mTvAddressCity = this.findViewById(R.id.item_home_five_list_new_adapter_address);
        mTvContent = this.findViewById(R.id.item_home_five_list_new_adapter_content);
        mTvProblem = this.findViewById(R.id.mAppraiseTv);
        mTvTime = this.findViewById(R.id.item_home_five_list_new_adapter_time);
        linearLayout = this.findViewById(R.id.item_home_five_list_new_adapter_xx);
    }


    /**
     * Nothing happens when the bean is null or the views were not bound. The title gains the first
     * item's solution, so "Leak" with solution "Reseal" shows "Leak/Reseal". The time is only set
     * when appraiseTime is above 0; otherwise the earlier text stays.
     */
    public void setDatax(HomePageResponse.DataBean.ListBean.ItemsBean listBean) {
        if (listBean == null) {
            return;
        }
        if (mTvProblem == null) {
            return;
        }
        String title = listBean.title;
        if (listBean.items != null && listBean.items.size() > 0) {
            title = title + "/" + listBean.items.get(0).solution;

        }
        mTvProblem.setText(title);
        if (listBean.appraise != null) {
            if (listBean.appraise.appraiseTime > 0) {
                String time_data = TimeUtil.stampToDateT2(listBean.appraise.appraiseTime);
                mTvTime.setText(JkxStringUtils.valueOf(time_data));
            }

            String content = JkxStringUtils.getTransferenceAss(listBean.appraise.content);
            mTvContent.setText(content);
            // Five is kept only if reading the score throws.
            int appraise = 5;
            try {
                appraise = listBean.appraise.appraise;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The old stars are cleared first so repeated calls do not stack rows. The loop runs i
            // from 1 to 5 and selects stars while i is at most appraise. A score of 3 gives three
            // selected stars and two grey ones; 0 or below gives all grey, and above 5 gives all
            // selected.
            linearLayout.removeAllViews();
            for (int i = 1; i < 6; i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each star gets a 2 dp left margin.
                layoutParams.setMargins(SizeUtils.dp2px(2), 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
                if (i <= appraise) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_appraise_adapter_xx_select));
                } else {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_appraise_adapter_xx_g));
                }
                linearLayout.addView(imageView);
            }
        }
        // The name is shown through encodeName. The city shows only the first space-separated
        // token, so "Shanghai Pudong" becomes "Shanghai". Any exception is printed and the
        // remaining fields are left as they were.
        if (listBean.user != null) {
            try {
                mTvUserName.setText(JkxStringUtils.encodeName(listBean.user.userName));
                //cityName
                if (JkxStringUtils.isNotBlank(listBean.user.cityName)) {
                    String[] cc = listBean.user.cityName.split(" ");
                    if (cc.length > 0) {
                        String xc = cc[0];
                        mTvAddressCity.setText(JkxStringUtils.valueOf(xc));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
