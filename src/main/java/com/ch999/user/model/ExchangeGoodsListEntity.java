package com.ch999.user.model;

import java.util.List;

/** The goods that VIP points exchange for (vipClub/getExchangeGoods/v1). */
public class ExchangeGoodsListEntity {
    private List<Object> exchangeGoods;

    public List<Object> getExchangeGoods() {
        return exchangeGoods;
    }
}
