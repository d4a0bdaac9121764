/*
 * Base adapter that leaves the row layout and the binding to subclasses and keeps the items in one
 * ArrayList. The constructor calls initItemLayout, so a subclass sets its layout with setLayoutId
 * there, before its own fields are initialised. onCreateViewHolder inflates layoutId for every
 * row, and onBindViewHolder hands each item with its position to bindItem.
 */
package com.ch999.payment.utils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** A one-layout list adapter: subclasses name the row layout (initItemLayout) and bind each item. */
public abstract class RecyclerViewAdapterCommon<T> extends RecyclerView.Adapter<RecyclerViewHolderCommon> {

    private int layoutId;
    private ArrayList<T> dataList = new ArrayList<>();

    public RecyclerViewAdapterCommon() {
        initItemLayout();
    }

    protected abstract void initItemLayout();

    protected abstract void bindItem(RecyclerViewHolderCommon holder, T item, int position);

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setDataList(ArrayList<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public ArrayList<T> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public RecyclerViewHolderCommon onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolderCommon(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolderCommon holder, int position) {
        bindItem(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
