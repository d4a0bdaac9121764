// Stand-in for WheelView (com.contrarywind, not on Maven Central).
package com.contrarywind.adapter;

/** The items of a WheelView. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
