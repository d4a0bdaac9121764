package com.ch999.product.data;

/** The static part of the product page (sc/products/getDetailStatic/v3). */
public class DetailStaticEntity {

    /** One line of the rank floor. */
    public static class HedgeBean {
        private String content;
        private String link;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
    }
}
