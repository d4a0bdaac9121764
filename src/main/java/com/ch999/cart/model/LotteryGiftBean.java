package com.ch999.cart.model;

/** The gift lottery an order may draw after payment (lottery/payGiftLottery/v1). */
public class LotteryGiftBean {
    private String id;
    private String gameCode;
    private String title;

    public String getId() {
        return id;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getTitle() {
        return title;
    }
}
