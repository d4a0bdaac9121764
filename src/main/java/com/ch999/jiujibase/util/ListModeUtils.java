package com.ch999.jiujibase.util;

/**
 * The product grids' list mode: the columns (GridSpanUtil) and a tag the browse list keeps to see
 * a mode change; the app has one list mode, so the tag stays empty.
 */
public class ListModeUtils extends GridSpanUtil {
    public static String getModeTag() {
        return "";
    }
}
