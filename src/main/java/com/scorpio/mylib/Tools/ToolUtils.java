/*
 * Delegates to StringUtil.isEmpty, so null and "" both count.
 */
package com.scorpio.mylib.Tools;

/**
 * Small checks.
 */
public class ToolUtils {

    public static boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }
}
