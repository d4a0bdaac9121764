package com.ch999.product.data;

/**
 * The special sale of the category page (bargain/getSpecialSale/v1); HotSalePresenter's caller reads it whole.
 */
public class SpecialSale {
}
