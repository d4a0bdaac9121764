package com.ch999.jiujibase.data;

/** The answer of taking an in-store coupon (giftsInStore/getInStoreCoupon/v1). No caller reads a field of it yet. */
public class GetInStoreCouponResult {
}
