/*
 * Binds the top group's child rows to the same row layout as the main settings list. Clicks are
 * reported through UserSettingAdapter's listener, so one handler serves both lists.
 */
package com.ch999.user.adapter;

import androidx.annotation.NonNull;

import com.ch999.jiujibase.data.CopyWriteListData;
import com.ch999.user.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The top settings rows (the children of the top group); a click hands the row's title and link on.
 */
public class UserTopSettingAdapter extends BaseQuickAdapter<CopyWriteListData.ItemsBeanX.ItemsBean.ChildrenBean, BaseViewHolder> {

    public UserTopSettingAdapter(List<CopyWriteListData.ItemsBeanX.ItemsBean.ChildrenBean> data,
                                 UserSettingAdapter.OnSettingItemClickListener listener) {
        super(R.layout.item_user_setting_child, data);
        // This adapter itself, not the callback's adapter argument, is passed on, with the child's
        // title and link read at click time.
        setOnItemClickListener((adapter, view, position) ->
                listener.onSettingItemClick(this, position, getItem(position).getTitle(), getItem(position).getLink()));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CopyWriteListData.ItemsBeanX.ItemsBean.ChildrenBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
    }
}
