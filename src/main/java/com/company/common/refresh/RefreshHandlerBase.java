package com.company.common.refresh;

import android.view.View;
import android.view.ViewGroup;

import d.a.a.a.a.d_2;
import d.a.a.a.a.e_2;
import d.a.a.a.a.f_2;

@SuppressWarnings("WeakerAccess")
public abstract class RefreshHandlerBase implements f_2 {

    private View targetView;
    private boolean useFocusedChild = false;

    public RefreshHandlerBase() {
    }

    public RefreshHandlerBase(View target) {
        targetView = target;
    }

    public RefreshHandlerBase(boolean useFocusedChild) {
        this.useFocusedChild = useFocusedChild;
    }

    @Override
    public boolean checkCanDoRefresh(e_2 frame, View content, View header) {
        if (targetView != null) {
            return d_2.a(frame, targetView, header);
        }
        if (useFocusedChild) {
            try {
                return d_2.a(frame, ((ViewGroup) content).getFocusedChild(), header);
            } catch (Exception e) {
                return d_2.a(frame, content, header);
            }
        }
        return d_2.a(frame, content, header);
    }
}
