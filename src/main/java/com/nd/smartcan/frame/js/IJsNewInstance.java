package com.nd.smartcan.frame.js;

import org.json.JSONObject;

/**
 * 由 JS 的 newInstance 创建的对象，创建参数随后传入
 */
public interface IJsNewInstance {
    void setConstructParam(JSONObject param);
}
