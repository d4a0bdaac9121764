/*
 * Callback delivering a PoiResult; IPoiSearch.doSearch reports search results through it.
 */
package com.ch999.lib.map.core.interfaces

import com.ch999.lib.map.core.data.PoiResult

interface PoiSearchListener {

   fun onPoiSearchResult(result: PoiResult)

}
