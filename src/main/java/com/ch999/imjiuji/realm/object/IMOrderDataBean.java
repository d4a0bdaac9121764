package com.ch999.imjiuji.realm.object;

/** An order that can be sent in the chat as a card. */
public class IMOrderDataBean {
    private long id;
    private String imagePath;
    private String name;
    private OderNameBean oderName;
    private double price;
    private String link;

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public OderNameBean getOderName() {
        return oderName;
    }

    public double getPrice() {
        return price;
    }

    public String getLink() {
        return link;
    }

    /** the order's kind: its code and its name */
    public static class OderNameBean {
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
