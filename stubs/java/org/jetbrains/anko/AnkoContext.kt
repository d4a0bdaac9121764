package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Stand-in for Anko's AnkoContext (anko-commons is not on Maven Central), with the members the app's
 * org.jetbrains.anko.z implements: the owner, its context, its view and how a child view is added.
 */
interface AnkoContext<out T> {
    val owner: T
    val ctx: Context
    val view: View
    fun addView(view: View?, params: ViewGroup.LayoutParams?)
}
