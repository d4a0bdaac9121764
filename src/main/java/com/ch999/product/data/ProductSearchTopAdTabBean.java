package com.ch999.product.data;

/**
 * One tab of the top ad; the first starts selected.
 */
public class ProductSearchTopAdTabBean {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
