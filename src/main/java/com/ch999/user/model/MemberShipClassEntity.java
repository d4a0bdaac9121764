package com.ch999.user.model;

import java.util.List;

/** The membership welfare partitions (pointsMall/userWelfare/partition/v1). */
public class MemberShipClassEntity {
    private List<Object> partition;

    public List<Object> getPartition() {
        return partition;
    }
}
