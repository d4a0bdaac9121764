package com.ch999.product.data

/** Whether a module of the product page is shown (sc/products/getShowConfig): show 0 hides it. */
class ShowConfigBean(var key: String? = null, var show: Int? = null)
