/*
 * Callback delivering a PoiResult; IInputTipsQuery.query reports suggestions through it.
 */
package com.ch999.lib.map.core.interfaces

import com.ch999.lib.map.core.data.PoiResult

interface PoiResultListener {
    fun onPoiResult(result: PoiResult)
}
