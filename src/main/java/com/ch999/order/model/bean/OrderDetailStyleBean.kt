package com.ch999.order.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the order detail list: type 0 the detail block (bean: NewOrderData), 1 the "guess you like"
 * title, 2 a recommended product (bean: RecommendProductBean.ListBean).
 */
class OrderDetailStyleBean(override val itemType: Int, val bean: Any) : MultiItemEntity
