/*
 * Holds the member centre's two parts: the user, and a list of order counters, each with a name, a
 * count and a link. The user nests a level (icon and name) and a WeChat block (icon, bound flag,
 * text and link). `UserBean` is shared: `SettingUserCenterData` holds the same type, so both
 * screens read the same fields.
 */
package com.ch999.user.model;

import java.util.List;

/** The member centre (member/index/v5, member/indexOrderInfo/v1): the user and the order counters. */
public class NewUserCenterData {
    private UserBean user;
    /**
     * The counters come in list order, and a null list means the answer had none.
     */
    private List<IndexOrderInfoBean> indexOrderInfoList;

    public UserBean getUser() {
        return user;
    }

    public List<IndexOrderInfoBean> getIndexOrderInfoList() {
        return indexOrderInfoList;
    }

    /** One order counter: its name and count. */
    public static class IndexOrderInfoBean {
        private String name;
        /**
         * `count` is an `int`, so a counter the answer leaves without a count reads as 0.
         */
        private int count;
        /** The order list at the counter's state. */
        private String link;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public int getCount() {
            return count;
        }
    }

    public static class UserBean {
        private String avatar;
        private long userId;
        private String nickName;
        private String username;
        private LevelBean level;
        /**
         * The WeChat block carries its own `link` and `text`, apart from the counters' links,
         * along with the `bind` flag that says whether WeChat is already tied to the user.
         */
        private WechatBean wechat;

        public String getAvatar() {
            return avatar;
        }

        /** 0 when the server no longer knows the user. */
        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUsername() {
            return username;
        }

        public LevelBean getLevel() {
            return level;
        }

        public WechatBean getWechat() {
            return wechat;
        }

        public static class LevelBean {
            /**
             * `levelIcon` is a string, as is the avatar; each image is held as text.
             */
            private String levelIcon;
            private String name;

            public String getLevelIcon() {
                return levelIcon;
            }

            public String getName() {
                return name;
            }
        }

        public static class WechatBean {
            private String icon;
            private boolean bind;
            private String text;
            private String link;

            public String getIcon() {
                return icon;
            }

            public boolean isBind() {
                return bind;
            }

            public String getText() {
                return text;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
