package com.ch999.jiujibase.model;

/** One entry of a page's configured content (pageContent/query/list/v1). No caller reads a field of it yet. */
public class PageConfigBean {
}
