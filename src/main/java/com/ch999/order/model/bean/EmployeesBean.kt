package com.ch999.order.model.bean

/** A staff member who served the order, with the star-level tag groups to pick from. */
class EmployeesBean {
    var staffId: Int = 0
    var avatar: String = ""
    var jobName: String = ""
    var userName: String = ""
    var score: Int = 0
    var notServiceMe: Boolean = false
    var scoreSelect: Boolean = false
    var scoreTypes: List<ScoreType> = emptyList()

    class ScoreType {
        var evaluateTags: List<EvaluateTag> = emptyList()
    }

    /** The tags offered for one star level. */
    class EvaluateTag {
        var level: Int = 0
        var tags: List<Tag> = emptyList()
    }

    class Tag {
        var id: Int = 0
        var name: String = ""
        var select: Boolean = false
    }
}
