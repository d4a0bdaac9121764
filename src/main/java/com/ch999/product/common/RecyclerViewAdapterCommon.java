/*
 * Keeps one list of rows and inflates every row from the single layout the subclass names. The
 * base constructor calls initLayout(), so the subclass must call layout() there, and that call
 * runs before the subclass's own field initialisers have run. Each bind runs convert() and then
 * bindItemClick() on the same row and item.
 */
package com.ch999.product.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of one row layout: the subclass names the layout in initLayout() through layout(),
 * fills a row in convert() and may bind its click in bindItemClick().
 */
public abstract class RecyclerViewAdapterCommon<T> extends RecyclerView.Adapter<RecyclerViewHolderCommon> {
    /**
     * getData() and getDataList() both return this same list, so changes made through them alter
     * the rows without any notify call.
     */
    private final List<T> data = new ArrayList<>();
    private int layoutRes;

    public RecyclerViewAdapterCommon() {
        initLayout();
    }

    public abstract void initLayout();

    protected void layout(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    protected abstract void convert(RecyclerViewHolderCommon holder, T item, int position);

    protected void bindItemClick(RecyclerViewHolderCommon holder, T item, int position) {
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getDataList() {
        return data;
    }

    /** Replaces the rows. */
    public void setData(List<T> list) {
        data.clear();
        // A null list leaves the adapter empty instead of failing, and the whole list is redrawn
        // afterwards.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void refreshData(List<T> list) {
        setData(list);
    }

    @NonNull
    @Override
    public RecyclerViewHolderCommon onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolderCommon(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolderCommon holder, int position) {
        convert(holder, data.get(position), position);
        bindItemClick(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
