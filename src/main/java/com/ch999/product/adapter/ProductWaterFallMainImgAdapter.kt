package com.ch999.product.adapter

/** The main pictures of a similar-product card; their videos play under [getPlayTag]. */
class ProductWaterFallMainImgAdapter {
    companion object {
        @JvmStatic
        fun getPlayTag() = "ProductWaterFallMainImg"
    }
}
