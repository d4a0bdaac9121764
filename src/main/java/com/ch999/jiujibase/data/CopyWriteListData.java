package com.ch999.jiujibase.data;

import java.util.List;

/** The texts of a page (pageContent/query/list/v1); the setting page reads its ItemsBean rows
 * (title and link; group "23" holds the top rows as children). */
public class CopyWriteListData {
    public static class ItemsBeanX {
        /** A group of rows; its children are the rows. */
        public static class ItemsBean {
            private String id;
            private String title;
            private String link;
            private List<ChildrenBean> children;

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /** A row, shown on the platforms its text names. */
            public static class ChildrenBean {
                private String platform;
                private String title;
                private String link;

                public String getTitle() {
                    return title;
                }

                public String getLink() {
                    return link;
                }

                public String getPlatform() {
                    return platform;
                }

                public void setPlatform(String platform) {
                    this.platform = platform;
                }
            }
        }
    }
}
