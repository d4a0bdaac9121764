/*
 * Groups play records under one date string; the date is fixed at construction and has no getter,
 * while the list of RecordBean entries is attached later through setRecordBeans. Each RecordBean
 * pairs a shop and a product with a duration that can be updated in place.
 */
package com.ch999.jiujibase.data;

import java.util.List;

/** The show-phone play records of one date, kept as JSON by ShowPlayRecordManager. */
public class ModelMachineRecordEntity {
    private String date;
    private List<RecordBean> recordBeans;

    /**
     * Leaves recordBeans null, so a caller must set the list before iterating it.
     */
    public ModelMachineRecordEntity(String date) {
        this.date = date;
    }

    public List<RecordBean> getRecordBeans() {
        return recordBeans;
    }

    public void setRecordBeans(List<RecordBean> recordBeans) {
        this.recordBeans = recordBeans;
    }

    /** How long one product was played in one shop. */
    public static class RecordBean {
        private String shopid;
        private String ppid;
        private long duration;

        public RecordBean(String shopid, String ppid, long duration) {
            this.shopid = shopid;
            this.ppid = ppid;
            this.duration = duration;
        }

        public String getShopid() {
            return shopid;
        }

        public String getPpid() {
            return ppid;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
