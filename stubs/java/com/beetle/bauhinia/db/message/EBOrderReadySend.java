// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): extras of a product or order card that the user may send.
package com.beetle.bauhinia.db.message;

public class EBOrderReadySend extends Text.MsgBodyBean.ExtrasBean {
    public static final String TYPE = "orderReadySend";
    private String id;
    private String image;
    private String name;
    private String orderType;
    private String orderTypeName;
    private String price;
    private String link;
    /** the card leaves the chat once it is clicked */
    private boolean removeOnClickAction;

    public EBOrderReadySend(String id, String image, String name, String orderType, String orderTypeName,
                            String price, String link) {
        type = TYPE;
        this.id = id;
        this.image = image;
        this.name = name;
        this.orderType = orderType;
        this.orderTypeName = orderTypeName;
        this.price = price;
        this.link = link;
    }

    public void setRemoveOnClickAction(boolean removeOnClickAction) {
        this.removeOnClickAction = removeOnClickAction;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public boolean isRemoveOnClickAction() {
        return removeOnClickAction;
    }
}
