package org.ui.views

import android.content.Context
import android.view.View
import org.jetbrains.anko.AnkoContext

/**
 * Adds views to Anko view managers.
 */
object AnkoViews {

    fun addView(manager: AnkoContext<Context>, view: View) {
        manager.addView(view, null)
    }

}
