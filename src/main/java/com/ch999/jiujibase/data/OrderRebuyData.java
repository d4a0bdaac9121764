package com.ch999.jiujibase.data;

/** The answer of buying an order again (order/reBuy/v1). No caller reads a field of it yet. */
public class OrderRebuyData {
}
