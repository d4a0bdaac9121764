package com.ch999.product.data;

import android.graphics.Color;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One floor of the product page: its type (also the list's view type), the data its holder
 * shows, whether it is shown, and the card's margins (l, t, r, b), colour and corner radii.
 */
public class ProDetailFloorBean implements MultiItemEntity {
    private final int itemType;
    public Object data;
    public boolean visible;
    public String ppid;
    public int[] margin = {0, 0, 0, 0};
    public int bgColor = Color.WHITE;
    public int[] connerRadius = {0, 0, 0, 0};

    public ProDetailFloorBean(int itemType, Object data, boolean visible) {
        this.itemType = itemType;
        this.data = data;
        this.visible = visible;
    }

    public ProDetailFloorBean(int itemType, Object data) {
        this(itemType, data, true);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public String getPpid() {
        return ppid;
    }
}
