/*
 * Read-only holder of the partitions, each known only by its int id; `getPartition` returns null
 * until the field is filled.
 */
package com.ch999.user.model;

import java.util.List;

/** The membership welfare partitions (pointsMall/userWelfare/partition/v1). */
public class MemberShipClassEntity {
    private List<PartitionBean> partition;

    public List<PartitionBean> getPartition() {
        return partition;
    }

    public static class PartitionBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
