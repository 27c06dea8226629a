/*
 * Routes Dialog show and dismiss calls onto the main thread and skips them when the dialog is
 * null, already in the target state, or not backed by an Activity. Calls from other threads are
 * posted to one main-looper Handler, so they run later, in posting order. Both paths use the same
 * context-unwrapping lookup.
 */
package com.elrolix.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ContextThemeWrapper

object SafeDialogHandle {
    /**
     * This Handler is created once for the object, and everything posted to it runs on the UI
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    //安全显示弹出框
    fun safeShowDialog(dialog: Dialog?) {
        // When the caller is already on the main thread, the dialog is shown at once. Otherwise
        // the show happens after this method has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            safeShowDialogOnMainThread(dialog)
        } else {
            mainHandler.post(ShowRunnable(dialog))
        }
    }

    private class ShowRunnable internal constructor(private val dialog: Dialog?) : Runnable {
        override fun run() {
            safeShowDialogOnMainThread(dialog)
        }
    }

    private fun safeShowDialogOnMainThread(dialog: Dialog?) {
        // A dialog that is already showing is ignored, so repeated calls never show it twice.
        if (dialog == null || dialog.isShowing) return
        val activity = getActivity(dialog)
        // A dialog whose Activity is finishing, or whose context has no Activity, is only logged
        // and never shown.
        if (activity == null || activity.isFinishing) {
            Log.d("Dialog shown failed:", "The Dialog bind's Activity was recycled or finished!")
            return
        }
        dialog.show()
    }

    // Unwraps the dialog's context until an Activity is found
    private fun getActivity(dialog: Dialog): Activity? {
        var context: Context? = dialog.context
        // Activity is itself a ContextThemeWrapper, so it is caught here. The loop stops at the
        // first context of another type, such as the Application, and returns null.
        while (context is ContextThemeWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    //安全关闭弹出框
    fun safeDismissDialog(dialog: Dialog?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            safeDismissDialogOnMainThread(dialog)
        } else {
            mainHandler.post(DismissRunnable(dialog))
        }
    }

    private fun safeDismissDialogOnMainThread(dialog: Dialog?) {
        // A dialog that is not showing has nothing to dismiss.
        if (dialog == null || !dialog.isShowing) return
        val activity = getActivity(dialog)
        // A null parent means the decor view is detached from any window, so dismiss is skipped.
        // Unlike show, this path does not check isFinishing.
        if (activity == null || dialog.window?.decorView?.parent == null) {
            return
        }
        dialog.dismiss()
    }

    private class DismissRunnable internal constructor(private val dialog: Dialog?) : Runnable {
        override fun run() {
            safeDismissDialogOnMainThread(dialog)
        }
    }

}
