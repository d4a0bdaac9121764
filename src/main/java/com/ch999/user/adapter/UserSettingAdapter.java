/*
 * Binds settings rows from CopyWriteListData items and forwards clicks through one listener
 * interface, which UserTopSettingAdapter also uses.
 */
package com.ch999.user.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.jiujibase.data.CopyWriteListData;
import com.ch999.jiujibase.util.DarkModeUtils;
import com.ch999.user.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The settings rows: a title, and for the dark-mode row the mode chosen. A click hands the row's title
 * (its type) and link to the listener.
 */
public class UserSettingAdapter extends BaseQuickAdapter<CopyWriteListData.ItemsBeanX.ItemsBean, BaseViewHolder> {

    public interface OnSettingItemClickListener {
        /**
         * type carries the row title and may be null; url carries the row link.
         */
        void onSettingItemClick(BaseQuickAdapter adapter, int position, @Nullable String type, String url);
    }

    public UserSettingAdapter(List<CopyWriteListData.ItemsBeanX.ItemsBean> data, OnSettingItemClickListener listener) {
        super(R.layout.item_user_setting_child, data);
        // The row is fetched by position at click time, so the listener sees the item shown there
        // now.
        setOnItemClickListener((adapter, view, position) ->
                listener.onSettingItemClick(this, position, getItem(position).getTitle(), getItem(position).getLink()));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CopyWriteListData.ItemsBeanX.ItemsBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Every other row gets an empty value. Setting it on each bind clears any text a recycled
        // holder kept from the dark-mode row.
        holder.setText(R.id.tv_value, "深色模式".equals(item.getTitle()) ? DarkModeUtils.getNightModeLabel() : "");
    }
}
