package com.ch999.jiujibase.util

import com.blankj.utilcode.util.RegexUtils
import java.text.DecimalFormat

/**
 * 数字格式化工具类
 * 提供数字格式化相关的工具方法
 */
object NumberFormatUtils {
    
    /**
     * 安全解析Double字符串，解析失败返回 0.0
     * 
     * @param str 字符串值
     * @return Double值
     */
    fun parseDoubleSafe(str: String): Double {
        return str.toDoubleOrNull() ?: 0.0
    }
    
    /**
     * 格式化十进制数字
     * 字符串匹配整数或小数格式时按 DecimalFormat 格式化（失败返回空字符串），
     * 否则原样返回；null 返回空字符串
     * 
     * @param value 字符串值
     * @return 格式化后的字符串
     */
    fun formatDecimal(value: String?): String {
        if (value == null) return ""
        
        val isIntStr = RegexUtils.isMatch("^(-?[1-9]\\d*)|0$", value)
        val isFloatStr = RegexUtils.isMatch("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$", value)
        
        // A string that fails both checks is returned unchanged.
        return if (isIntStr || isFloatStr) {
            try {
                val d = parseDoubleSafe(value)
                // The pattern has no grouping separator and keeps at most 11 fraction digits,
                // dropping trailing zeros, so 2.50 becomes "2.5".
                DecimalFormat("###################.###########").format(d)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            value
        }
    }
}
