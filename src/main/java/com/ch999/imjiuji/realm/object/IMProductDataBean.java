/*
 * Holds a product's ids, name, image, price and link as strings; ppid is the only field with a
 * setter, so only it can change after the object is filled.
 */
package com.ch999.imjiuji.realm.object;

/** A product that can be sent in the chat as a card. */
public class IMProductDataBean {
    private String uqId;
    private String ppid;
    private String name;
    private String imagePath;
    /**
     * The price is text; fillProductReadySendMessage puts ¥ in front of it for the card, so "99"
     * shows as "¥99".
     */
    private String price;
    private String link;

    public String getUqId() {
        return uqId;
    }

    public String getPpid() {
        return ppid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPrice() {
        return price;
    }

    public String getLink() {
        return link;
    }
}
