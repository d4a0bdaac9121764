package com.ch999.order.model.bean

/** The tags chosen for a five-star staff member (orderComment/commitStaffDetail/v1). */
class Above5StarCommitBean(val code: String, val staffId: Int, val tagIds: List<Int>)
