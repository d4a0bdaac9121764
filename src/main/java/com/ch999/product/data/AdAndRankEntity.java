package com.ch999.product.data;

/**
 * A content block of the search and second-hand pages (pageContent/query/list/v1); no screen reads its fields.
 */
public class AdAndRankEntity {
}
