/*
 * Tells the pull-to-refresh frame whether the content can be pulled down and leaves the refresh
 * action to subclasses. The check runs on a fixed view if one was given. Otherwise it runs on the
 * content's focused child when childView was set, and on the content itself in the remaining case.
 */
package com.ixrenix.android.webApp.utils.refresh;

import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class OnRefresh implements PtrHandler {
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
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (mView != null) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView, header);
        } else if (isChildView) {
            try {
                // If content is not a ViewGroup, or the check throws, the test falls back to the
                // content view itself.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, ((ViewGroup) content).getFocusedChild(), header);
            } catch (Exception e) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        } else {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    }
}
