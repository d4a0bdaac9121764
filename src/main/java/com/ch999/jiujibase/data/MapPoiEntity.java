package com.ch999.jiujibase.data;

/** The address of a position and the places around it (open/map/getAddressByMap). No caller reads a field of it yet. */
public class MapPoiEntity {
}
