package com.ch999.product.data;

/**
 * One type-ahead suggestion of the keyword page (search/recommendSearch/v2).
 */
public class ImmediateSearchEntity {
    private String name;

    public String getName() {
        return name;
    }
}
