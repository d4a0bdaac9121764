/*
 * Shows each string of the given list as a plain 12sp TextView row built in code, without a layout
 * file. The adapter reads the list it was given directly, so a change to that list shows only
 * after the caller notifies the adapter.
 */
package com.ch999.product.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The tags of a deposit sale, one line each. */
class DepositTagAdapter(private val context: Context, private val tags: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context).apply { textSize = 12f }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = tags[position]
    }

    override fun getItemCount() = tags.size
}
