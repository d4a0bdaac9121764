// Stand-in for WheelView (com.contrarywind, not on Maven Central).
package com.contrarywind.listener;

/** Told the index a WheelView settles on after the user turned it. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
