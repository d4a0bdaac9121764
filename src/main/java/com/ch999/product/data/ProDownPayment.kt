package com.ch999.product.data

/** The down-payment floor of a pre-sale product: its city stock and the final payment. */
class ProDownPayment(
    var cityStock: DetailNoCacheEntity.CityStockBean? = null,
    var finalPayPrice: String? = null
)
