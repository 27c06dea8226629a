package org.ui.views

import android.content.Context
import android.view.View
import org.jetbrains.anko.AnkoContext

/**
 * Adds the captured view to the context it is invoked on.
 */
internal class ViewAdder(private val view: View) : (AnkoContext<Context>) -> Unit {

    /**
     * Implementing the function type lets instances stand in for an AnkoContext lambda.
     */
    override fun invoke(context: AnkoContext<Context>) {
        addView(context)
    }

    fun addView(receiver: AnkoContext<Context>) {
        AnkoViews.addView(receiver, view)
    }

}
