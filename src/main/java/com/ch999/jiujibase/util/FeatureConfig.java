package com.ch999.jiujibase.util;

import config.AppConfig;

/** Switches of features that have two versions on the server, kept in AppConfig. */
public class FeatureConfig {

    /** The second version of the recommended-products feed (off by default). */
    public static boolean isRecommendV2Enabled() {
        return AppConfig.getBoolean("recommend_v2_enabled", false);
    }

    /** Whether the product page shows the price after discounts (on by default). */
    public static boolean isShowDiscountPrice() {
        return AppConfig.getBoolean("show_discount_price", true);
    }
}
