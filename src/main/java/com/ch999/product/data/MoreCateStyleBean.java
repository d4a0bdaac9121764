package com.ch999.product.data;

/**
 * A row of the category drawer: a top category without children (0x444444), a group header
 * (0x444445, a CateBean) or a sub-category under it (0x444446, a ChildrenBean).
 */
public class MoreCateStyleBean {
    public static final int TYPE_SINGLE = 0x444444;
    public static final int TYPE_GROUP = 0x444445;
    public static final int TYPE_CHILD = 0x444446;

    private final int viewType;
    private final Object cate;

    public MoreCateStyleBean(int viewType, Object cate) {
        this.viewType = viewType;
        this.cate = cate;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getCate() {
        return cate;
    }
}
