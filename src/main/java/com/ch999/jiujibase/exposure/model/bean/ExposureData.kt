package com.ch999.jiujibase.exposure.model.bean

/** An item whose exposure is tracked. */
interface ExposureData

/** An item in the exposure area and its position. */
class InExposureData<T>(val data: T, val position: Int)
