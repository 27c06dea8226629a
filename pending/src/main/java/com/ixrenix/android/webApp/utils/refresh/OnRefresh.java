package com.ixrenix.android.webApp.utils.refresh;

import android.view.View;
import android.view.ViewGroup;

import d.a.a.a.a.d_2;
import d.a.a.a.a.e_2;
import d.a.a.a.a.f_2;

public abstract class OnRefresh implements f_2 {
    private View mView;
    private boolean isChildView;


    public OnRefresh() {
    }

    public OnRefresh(View view) {
        this.mView = view;
    }

    public OnRefresh(boolean childView) {
        this.isChildView = childView;
    }

    @Override
    public boolean checkCanDoRefresh(e_2 frame, View content, View header) {
        if (mView != null) {
            return d_2.a(frame, mView, header);
        } else if (isChildView) {
            try {
                return d_2.a(frame, ((ViewGroup) content).getFocusedChild(), header);
            } catch (Exception e) {
                return d_2.a(frame, content, header);
            }
        } else {
            return d_2.a(frame, content, header);
        }
    }
}
