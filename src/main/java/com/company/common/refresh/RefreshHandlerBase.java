package com.company.common.refresh;

import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

@SuppressWarnings("WeakerAccess")
public abstract class RefreshHandlerBase implements PtrHandler {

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

    /**
     * The view checked is the explicit target first, then the focused child, then the content
     * itself.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (targetView != null) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, targetView, header);
        }
        if (useFocusedChild) {
            // Any exception here, such as content not being a ViewGroup or having no focused
            // child, falls back to checking the content.
            try {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, ((ViewGroup) content).getFocusedChild(), header);
            } catch (Exception e) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        }
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
