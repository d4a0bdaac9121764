/*
 * Lays out two adapters in a RecyclerView measured to exactly 360 by 2000 pixels and reads the
 * bound TextViews back. JiujiViewBindingAdapter is checked with a header, a row whose bind throws
 * and the positions given to its click listener. AutoItemTypeGenericProviderAdapter is checked for
 * the item types it gives providers added through addItemProviderCompat and for the row of an item
 * whose class no provider handles.
 */
package com.ch999.lib.view.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecyclerAdaptersTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * A ViewBinding whose root is a bare TextView, so no layout resource is needed.
     */
    class RowBinding(private val root: TextView) : ViewBinding {
        override fun getRoot(): View = root
    }

    class NamesAdapter : JiujiViewBindingAdapter<RowBinding, String>() {
        override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) = RowBinding(TextView(parent.context))
        override fun bindItem(binding: RowBinding, item: String) {
            // Binding "bad" throws, which the test uses to see that the adapter leaves that row
            // unbound instead of failing the layout.
            check(item != "bad")
            (binding.root as TextView).text = item
        }
    }

    /**
     * Shows any item as its class's simple name and the item. itemType is a var so the adapter can
     * assign it, and itemViewType reads it on each call, so the number the adapter chose is the
     * one reported.
     */
    class TextProvider<T>(override val itemClass: Class<T>, override var itemType: Int = 0) :
        BaseItemProvider<Any>(), ItemTypeProvider<T> {
        override val itemViewType get() = itemType
        override val layoutId = 0
        /**
         * layoutId is 0, so the view holder's TextView is built here rather than inflated.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(TextView(parent.context))
        override fun convert(helper: BaseViewHolder, item: Any) {
            (helper.itemView as TextView).text = "${itemClass.simpleName}:$item"
        }
    }

    /**
     * Measuring and laying out with exact specs creates the child views without attaching the list
     * to a window.
     */
    private fun laidOut(adapter: RecyclerView.Adapter<*>) = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 360, 2000)
    }

    private fun text(view: View) = (view as TextView).text.toString()

    @Test
    fun bindingAdapterShowsHeaderThenRowsSkipsAFailingRowAndClicksGiveDataPositions() {
        val adapter = NamesAdapter()
        val clicked = mutableListOf<Int>()
        adapter.setOnItemClickListener { _, _, position -> clicked += position }
        adapter.setList(listOf("a", "bad", "c"))
        adapter.addHeaderView(TextView(context).apply { text = "header" })

        val list = laidOut(adapter)

        assertEquals(4, list.childCount)
        // The header TextView sits inside a container, so it is the first child of the list's
        // first child.
        assertEquals("header", text((list.getChildAt(0) as ViewGroup).getChildAt(0)))
        // Rows 1 to 3 are the data items; the row for "bad" keeps an empty text because its bind
        // failed.
        assertEquals(listOf("a", "", "c"), (1..3).map { text(list.getChildAt(it)) })
        // Child 3 is the third data item: the listener receives its data position 2, not the
        // adapter position 3 that counts the header.
        list.getChildAt(3).performClick()
        assertEquals(listOf(2), clicked)
    }

    @Test
    fun autoItemTypeAdapterNumbersProvidersAndGivesUnknownClassesAnEmptyRow() {
        val adapter = AutoItemTypeGenericProviderAdapter<Any>()
        val providers = listOf(TextProvider(String::class.java), TextProvider(Int::class.javaObjectType, 5), TextProvider(Long::class.javaObjectType))
        providers.forEach { adapter.addItemProviderCompat(it) }
        // Providers left at 0 get numbers: String takes 1, Int keeps the 5 it was given, and Long
        // takes 6, one past the 5 before it.
        assertEquals(listOf(1, 5, 6), providers.map { it.itemType })

        // 2.5 is a Double, which none of the three providers handles.
        adapter.setList(listOf("s", 7, 2.5, 8L))
        val list = laidOut(adapter)

        assertEquals(listOf("String:s", "Integer:7"), (0..1).map { text(list.getChildAt(it)) })
        // The Double row is laid out with zero height rather than dropped, so the Long item still
        // lands at child 3.
        assertEquals(0, list.getChildAt(2).height)
        assertEquals("Long:8", text(list.getChildAt(3)))
    }
}
