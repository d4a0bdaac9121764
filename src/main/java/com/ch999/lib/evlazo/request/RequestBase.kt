/*
 * Joins ParamInfo and RequestConfig into one type and adds no members of its own.
 */
package com.ch999.lib.evlazo.request

import com.ch999.lib.evlazo.config.RequestConfig
import params.ParamInfo

interface RequestBase: ParamInfo, RequestConfig {

}
