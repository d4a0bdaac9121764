package com.ch999.jiujibase.model;

/** The products recommended on the member page (member/getMemberRecommendProduct/v1). No caller reads a field of it yet. */
public class UserCenterRecommendBean {
}
