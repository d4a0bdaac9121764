// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): extras of the self-service strip.
package com.beetle.bauhinia.db.message;

import com.ch999.im.imui.model.IMWelcomeInfoBean;

import java.util.List;

public class EBLocalSelfServiceList extends Text.MsgBodyBean.ExtrasBean {
    public static final String TYPE = "localSelfServiceList";
    public List<IMWelcomeInfoBean.FunctionConfigsBean> list;

    public EBLocalSelfServiceList() {
        type = TYPE;
    }
}
