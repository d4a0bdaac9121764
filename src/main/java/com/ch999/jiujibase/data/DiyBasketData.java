package com.ch999.jiujibase.data;

/** The count of the user's DIY basket (diy/basket/getBasketCount/v1). */
public class DiyBasketData {
    private int count;

    public int getCount() { return count; }
}
