package com.ch999.order.model.bean

/** What the evaluation page loads (orderComment/info/v1): the service staff to rate and the earlier comment. */
data class NewOrderEvaluateData(
    val employees: MutableList<EmployeesBean> = mutableListOf(),
    val orderId: String? = null,
    val evaluateId: String? = null,
    val isCommitted: Boolean = false,
    val showReward: Boolean = false,
    val content: String? = null
)
