package cachebase

/**
 * A cache of values by key (clear, put, remove, get): the one app.cache.Cache2 declares.
 */
typealias BaseCache = app.cache.Cache2
