package com.ch999.jiujibase.data;

/** The count of the user's DIY basket (diy/basket/getBasketCount/v1). No caller reads a field of it yet. */
public class DiyBasketData {
}
