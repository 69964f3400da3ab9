// Stand-in for the shared model library bean com.android.model.bean.GroupInfoBean, which no registry
// serves: a group the server lists for the device, read by its description.
package com.android.model.bean;

import com.alibaba.fastjson.JSON;

public class GroupInfoBean {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
