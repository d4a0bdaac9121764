/*
 * Adapts an existing ViewGroup to AnkoContext. The context and view both come from the owner, and
 * added children go straight into it.
 */
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * View group manager
 */
internal class z<out T: ViewGroup>(override val owner: T) : AnkoContext<T> {
    override val ctx: Context = owner.context
    override val view: View get() = owner
    /**
     * A null view is silently dropped. With null params, the child is added without explicit
     * layout params.
     */
    override fun addView(view: View?, params: ViewGroup.LayoutParams?) = if (view == null) {}
    else if (params == null) {
        owner.addView(view)
    }
    else {
        owner.addView(view, params)
    }
}
