/*
 * Keeps per-day demo-machine viewing records in AppConfig. The map "model_machine_record" is keyed
 * by date, and each value is the JSON of one ModelMachineRecordEntity holding a list of record
 * beans. Every change reads the whole map, edits one day's entry and writes the whole map back.
 * The singleton also stores a single IMEI string under its own key.
 */
package com.ch999.jiujibase.util;

import com.blankj.utilcode.util.GsonUtils;
import com.ch999.jiujibase.data.ModelMachineRecordEntity;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;

import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShowPlayRecordManager {

    private static final ShowPlayRecordManager INSTANCE = new ShowPlayRecordManager();

    private final String imeiKey = "key_showplay_imei";

    private ModelMachineRecordEntity machineRecord;

    private ShowPlayRecordManager() {

    }

    public static ShowPlayRecordManager getInstance(){
        return INSTANCE;
    }

    public void setImei(String imei){
        AppConfig.putString(imeiKey, imei);
    }

    public String getImei(){
        return AppConfig.getString(imeiKey, "");
    }

    /**
     * Matches on ppid alone, unlike saveRecord, which also checks the shop id, and removes only
     * the first match. A day left with no beans is dropped from the map. Any exception is printed
     * and swallowed; the map is written only after a successful removal, so otherwise storage is
     * unchanged.
     */
    public void removeRecord(String ppid, String date){
        try {
            Map<String, String> allMap = AppConfig.getMap("model_machine_record");
            if (allMap != null){
                ModelMachineRecordEntity record = GsonUtils.fromJson(allMap.get(date), ModelMachineRecordEntity.class);
                int index = -1;
                for (int i = 0; i < record.getRecordBeans().size(); i++) {
                    if (ppid.equals(record.getRecordBeans().get(i).getPpid())){
                        index = i;
                        break;
                    }
                }
                if (index != -1){
                    record.getRecordBeans().remove(index);
                    if (record.getRecordBeans().size() > 0){
                        allMap.put(date, GsonUtils.toJson(record));
                    } else {
                        allMap.remove(date);
                    }
                    LogUtil.debug("演示机：移除后数据" + allMap.toString());
                    AppConfig.putMap("model_machine_record", allMap);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns one entity per stored day, in the map's key iteration order rather than sorted by
     * date.
     */
    public List<ModelMachineRecordEntity> getAllRecords(){
        List<ModelMachineRecordEntity> list = new ArrayList<>();
        Map<String, String> allMap = AppConfig.getMap("model_machine_record");
        if (allMap != null) {
            Set<String> keys = allMap.keySet();
            for (String key : keys) {
                String json = allMap.get(key);
                ModelMachineRecordEntity info = GsonUtils.fromJson(json, ModelMachineRecordEntity.class);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Records are unique per day by ppid and shop id together, and repeated calls add up their
     * durations.
     */
    public void saveRecord(String date, String ppid, String area, long duration){
        Map<String, String> allMap = AppConfig.getMap("model_machine_record");
        ModelMachineRecordEntity record;
        if (allMap == null) {
            allMap = new HashMap<>();
        }

        // For an existing day, a matching bean's duration grows, for example 30 stored plus 15 new
        // gives 45; otherwise a new bean is appended.
        if (!StringUtil.isEmpty(allMap.get(date))){
            record = GsonUtils.fromJson(allMap.get(date), ModelMachineRecordEntity.class);
            int index = -1;
            for (int i = 0; i < record.getRecordBeans().size(); i++) {
                ModelMachineRecordEntity.RecordBean recordBean = record.getRecordBeans().get(i);
                if (ppid.equals(recordBean.getPpid()) && area.equals(recordBean.getShopid())) {
                    index = i;
                    break;
                }
            }
            if (index != -1){
                ModelMachineRecordEntity.RecordBean recordBean = record.getRecordBeans().get(index);
                recordBean.setDuration(record.getRecordBeans().get(index).getDuration() + duration);
            } else {
                ModelMachineRecordEntity.RecordBean recordBean = new ModelMachineRecordEntity.RecordBean(area, ppid, duration);
                record.getRecordBeans().add(recordBean);
            }
            allMap.put(date, GsonUtils.toJson(record));
        } else {
            // The first record of the day creates a new entity with a one-bean list.
            ModelMachineRecordEntity.RecordBean recordBean = new ModelMachineRecordEntity.RecordBean(area, ppid, duration);
            List<ModelMachineRecordEntity.RecordBean> data = new ArrayList<>();
            data.add(recordBean);
            record = new ModelMachineRecordEntity(date);
            record.setRecordBeans(data);
            allMap.put(date, GsonUtils.toJson(record));
        }
        LogUtil.debug("演示机：储存后记录" + allMap.toString());
        AppConfig.putMap("model_machine_record", allMap);

    }
}
