package com.ch999.product.data;

/**
 * The second-hand home content (pageContent/query/list/v1); no screen reads its fields.
 */
public class PageContentListEntity {
}
