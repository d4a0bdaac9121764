package com.ch999.user.model;

/** The answer of youhuima/getRecommendYouHuiMaList; no member of it is read. */
public class RecommendCouponBean {
}
