package com.ch999.user.model;

/** The answer of userMedal/getUserMedalWindow/v1 and getOnMedalCount/v1; no member of it is read. */
public class UserCenterMedalData {
}
