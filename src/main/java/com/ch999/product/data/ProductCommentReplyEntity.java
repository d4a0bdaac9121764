/*
 * Holds one review's text and the page of replies fetched with it; every type here exposes only
 * getters, so callers read the values the object arrives with and cannot change them.
 */
package com.ch999.product.data;

import java.util.List;

/** A review with one page of its replies (reviews/getByReviewId/v2). */
public class ProductCommentReplyEntity {
    private String content;
    private ReviewReplyBean reviewReply;

    public String getContent() { return content; }
    public ReviewReplyBean getReviewReply() { return reviewReply; }

    public static class ReviewReplyBean {
        /**
         * Together with totalPage, tells where this reply page falls, e.g. page 2 of 5.
         */
        private int currentPage;
        private int totalPage;
        private List<ListBean> list;

        public int getCurrentPage() { return currentPage; }
        public int getTotalPage() { return totalPage; }
        public List<ListBean> getList() { return list; }

        /** One reply. */
        public static class ListBean {
            private String id;
            private String userName;
            private String content;

            public String getId() { return id; }
            public String getUserName() { return userName; }
            public String getContent() { return content; }
        }
    }
}
