package com.ch999.commonModel;

import java.util.List;

/** One node of the area tree (area/allAreaTree/v1): a province with its cities. */
public class ProvinceData {
    private String id;
    private String name;
    private List<ProvinceData> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProvinceData> getChildren() {
        return children;
    }
}
