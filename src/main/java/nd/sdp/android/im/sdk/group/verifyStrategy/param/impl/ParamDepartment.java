/*
 * The join parameter decoded for param_type "department"; it exposes only the department name and
 * ignores other JSON fields.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群参数：部门名称
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamDepartment implements IParam {
    @JsonProperty("name")
    private String mName;

    public String getName() {
        return mName;
    }
}
