package com.ch999.imjiuji.model;

/** The welcome info's earlier form: its actions and activity configs. */
public class IMWelcomeInfoBeanOld {
    public static class ActionsBean {
    }

    public static class ActivityConfigsBean {
    }
}
