package com.ch999.lib.evlazo.response

/** The answer envelope {"code":0,"data":…,"msg":"","userMsg":""}; code 0 is success. */
open class GenericResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var userMsg: String? = null
    var data: T? = null
}
