// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): extras of a logistics card.
package com.beetle.bauhinia.db.message;

public class EBLogistics extends EBCommonExtra {
    public static final String TYPE = "logistics";
    public String logisticsId;
    public String orderTitle;
    public String ppid;
    public String transferId;
    public String sendArea;
    public String recieveArea;
    public String poster;
    public String orderName;
    public String link;

    public EBLogistics() {
        type = TYPE;
    }
}
