package com.ch999.jiujibase.data;

/** One advert of an ad position (ads/api/adPositions/getByIds). No caller reads a field of it yet. */
public class AdBean {
}
