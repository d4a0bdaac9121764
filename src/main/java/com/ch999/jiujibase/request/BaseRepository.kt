/*
 * Repository base exposing host, re-read from HostConfig on each access.
 */
package com.ch999.jiujibase.request

import config.HostConfig

open class BaseRepository {
    val host
        get() = HostConfig.getHost()
}
