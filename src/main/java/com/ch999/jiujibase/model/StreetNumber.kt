/*
 * Plain data holder for the parts of a street address: direction, distance, location, door number
 * and street, each typed as Any.
 */
package com.ch999.jiujibase.model

data class StreetNumber (
        /**
         * 方向
         */
        var direction:Any,
        /**
         * 距离
         */
        var distance:Any,
        /**
         * 位置
         */
        var location:Any,
        /**
         * 门牌号
         */
        var number:Any,
        /**
         * 街道
         */
        var street:Any
)
