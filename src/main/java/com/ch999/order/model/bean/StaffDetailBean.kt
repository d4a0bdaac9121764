package com.ch999.order.model.bean

/** A staff member's tags to pick after a five-star rating (orderComment/getStaffDetail/v1). */
class StaffDetailBean {
    var staffId: Int = 0
    var userName: String = ""
    var tags: List<EmployeesBean.Tag> = emptyList()
}
