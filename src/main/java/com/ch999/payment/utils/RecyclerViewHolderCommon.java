/*
 * Caches the views of one row by id in a SparseArray, so findViewById runs only once for an id
 * that is found. A lookup that returns null stores null, which reads back as a miss, so it is
 * tried again on the next call.
 */
package com.ch999.payment.utils;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of RecyclerViewAdapterCommon: finds its views by id once. */
public class RecyclerViewHolderCommon extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolderCommon(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
