package com.ch999.product.data;

/**
 * The brands served by repair (brand/maintenance); BrandModel's caller reads it whole.
 */
public class BrandsPeirData {
}
