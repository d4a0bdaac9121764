package com.ch999.product.data;

import java.util.List;

/** One page of a product's reviews (nc/products/proComments/v2): the tags to filter by and the reviews. */
public class ProductDetailCommentDataEntity {
    private int currentPage;
    private int totalPage;
    private List<TagBean> tags;
    private List<CommentBean> list;

    public int getCurrentPage() { return currentPage; }
    public int getTotalPage() { return totalPage; }
    public List<TagBean> getTags() { return tags; }
    public List<CommentBean> getList() { return list; }

    /** A review tag; code is sent back as the list's type. */
    public static class TagBean {
        private String code;
        private String name;
        private int count;

        public String getCode() { return code; }
        public String getName() { return name; }
        public int getCount() { return count; }
    }

    public static class CommentBean {
        private String id;
        private String userName;
        private String content;
        private int stars;
        private int upVote;

        public String getId() { return id; }
        public String getUserName() { return userName; }
        public String getContent() { return content; }
        public int getStars() { return stars; }
        public int getUpVote() { return upVote; }
    }
}
