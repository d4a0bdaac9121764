package com.ch999.user.model;

/** The answer of youhuima/getRecommendYouHuiMaList: its coupons by name. */
public class RecommendCouponBean extends CouponSection {
}
