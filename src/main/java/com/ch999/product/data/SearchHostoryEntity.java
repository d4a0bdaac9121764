package com.ch999.product.data;

import java.util.List;

/**
 * The hot words and the account's search history of the keyword page (search/hotAndHistorySearch/v1).
 */
public class SearchHostoryEntity {
    private List<String> hot;
    private List<String> history;

    public List<String> getHot() {
        return hot;
    }

    public List<String> getHistory() {
        return history;
    }
}
