package com.ch999.jiujibase.data;

/** One sku of a product (products/getSkus/v1). No caller reads a field of it yet. */
public class ProductSkusBean {
}
