package com.ch999.commonModel;

/** One node of the area tree (area/allAreaTree/v1): a province with its cities. No caller reads a field of it yet. */
public class ProvinceData {
}
