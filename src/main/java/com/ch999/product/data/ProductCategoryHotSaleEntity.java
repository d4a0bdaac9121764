package com.ch999.product.data;

/**
 * A hot product of a category (category_diy/hot_product/diy_hot_confg/v1); HotSalePresenter's caller reads it whole.
 */
public class ProductCategoryHotSaleEntity {
}
