/*
 * Builds the IM service base URL from the configured host each time it is read.
 */
package com.ch999.imjiuji.activity.model.repository

import appconfig.HostConfig

interface ImApi {
    /** IM 服务接口基础地址 */
    val imApi: String
        get() = HostConfig.getBaseUrl() + "/imservice/api"
}
