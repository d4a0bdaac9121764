package com.ch999.jiujibase.data;

/** A city and its stores near the user (cityService/cityAndNearStore/v1). No caller reads a field of it yet. */
public class StoryInfoEntity {
}
