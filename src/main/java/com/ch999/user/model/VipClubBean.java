/*
 * Holds the club home's parts: user, points, ads, sales, a welfare button, a sale link and the
 * tasks. Only `taskInfo` has a setter, so the tasks can be put in after the home is loaded. Within
 * the tasks, only `basicsTasks` can be replaced. The three task lists share `BasicsTasksBean`,
 * which carries just a title.
 */
package com.ch999.user.model;

import java.util.List;

/** The VIP club home (vipClub/index v4 and v5 alike) with its tasks. */
public class VipClubBean {
    private UserInfoBean userInfo;
    private PointInfoBean pointInfo;
    /**
     * `ad` and `sales` are untyped lists, so every reader must cast each element to whatever it
     * expects.
     */
    private List<Object> ad;
    private List<Object> sales;
    /**
     * `moreWelfareButton` is a bare `Object` with no shape given here; readers cast it themselves.
     */
    private Object moreWelfareButton;
    private String saleLink;
    private TaskInfoBean taskInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public PointInfoBean getPointInfo() {
        return pointInfo;
    }

    public List<Object> getAd() {
        return ad;
    }

    public List<Object> getSales() {
        return sales;
    }

    public Object getMoreWelfareButton() {
        return moreWelfareButton;
    }

    public String getSaleLink() {
        return saleLink;
    }

    public TaskInfoBean getTaskInfo() {
        return taskInfo;
    }

    /**
     * `taskInfo` comes from a separate task call, and this setter is how it joins the home after
     * loading.
     */
    public void setTaskInfo(TaskInfoBean taskInfo) {
        this.taskInfo = taskInfo;
    }

    /** The member's points. */
    public static class PointInfoBean {
        /**
         * `points` is an `int`, so a missing value reads as 0.
         */
        private int points;

        public int getPoints() {
            return points;
        }
    }

    public static class UserInfoBean {
        private String avatar;
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }

    /** The tasks of centerTask/getCenterTasks. */
    public static class TaskInfoBean {
        private List<BasicsTasksBean> dailyTasks;
        private List<BasicsTasksBean> advancedTasks;
        private List<BasicsTasksBean> basicsTasks;

        public List<BasicsTasksBean> getDailyTasks() {
            return dailyTasks;
        }

        public List<BasicsTasksBean> getAdvancedTasks() {
            return advancedTasks;
        }

        public List<BasicsTasksBean> getBasicsTasks() {
            return basicsTasks;
        }

        /**
         * Only the basic list has a setter, so it is the one list a reader can swap after loading;
         * the daily and advanced lists stay as loaded.
         */
        public void setBasicsTasks(List<BasicsTasksBean> basicsTasks) {
            this.basicsTasks = basicsTasks;
        }

        public static class BasicsTasksBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
