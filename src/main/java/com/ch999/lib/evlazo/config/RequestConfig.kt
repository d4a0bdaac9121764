package com.ch999.lib.evlazo.config

/**
 * The configuration side of a request (timeouts, cache, loading views); its setters are on RequestBuilder.
 */
interface RequestConfig
