package com.ch999.jiujibase.data;

/** The share info of a lottery activity (lottery/share/v3). No caller reads a field of it yet. */
public class LotteryInfoEntity {
}
