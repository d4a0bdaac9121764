package com.ch999.jiujibase.util;

import android.content.res.Resources;

/**
 * Columns of the product grids: two, three on screens at least 600dp wide.
 */
public class GridSpanUtil {
    public static int getSpanCount() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600 ? 3 : 2;
    }
}
