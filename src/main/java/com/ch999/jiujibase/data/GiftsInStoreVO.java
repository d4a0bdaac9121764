package com.ch999.jiujibase.data;

/** The gifts a store gives on a page (giftsInStore/getGiftsInStore/v1). No caller reads a field of it yet. */
public class GiftsInStoreVO {
}
