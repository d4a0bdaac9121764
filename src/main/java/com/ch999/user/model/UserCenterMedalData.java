package com.ch999.user.model;

import java.util.List;

/** The answer of userMedal/getUserMedalWindow/v1 and getOnMedalCount/v1: the medals the medal window shows. */
public class UserCenterMedalData {
    private List<MedalBean> medals;

    public List<MedalBean> getMedals() {
        return medals;
    }

    public static class MedalBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
