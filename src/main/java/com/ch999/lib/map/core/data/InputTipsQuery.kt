package com.ch999.lib.map.core.data

/**
 * An input-tips query: the text typed so far, in a city when given.
 */
data class InputTipsQuery(val keyword: String, val city: String? = null)
