package com.ch999.jiujibase.util;

/**
 * The build flavor. This build has one flavor, the primary one; the system property
 * "shop.flavor" = "secondary" selects the other.
 */
public class FlavorUtil {

    public static boolean isSecondaryFlavor() {
        return "secondary".equals(System.getProperty("shop.flavor"));
    }
}
