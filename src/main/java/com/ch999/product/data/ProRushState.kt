package com.ch999.product.data

/** The pre-sale floor: a flash sale in progress, or an appointment/deposit sale. */
class ProRushState(
    var limitbuy: DetailNoCacheEntity.LimitbuyBean? = null,
    var cityStock: DetailNoCacheEntity.CityStockBean? = null
) {
    fun isVisible(): Boolean {
        val stock = cityStock ?: return false
        return (stock.status != 3 && limitbuy?.isSetLimit == true) || stock.isDepositOrAppointment
    }
}
