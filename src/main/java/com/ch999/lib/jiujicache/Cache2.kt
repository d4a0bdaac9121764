/*
 * Merges BaseCache and CacheContract into one type, adding no members.
 */
package com.ch999.lib.jiujicache

import cachebase.BaseCache
import cachecontract.CacheContract

interface Cache2 : BaseCache, CacheContract
