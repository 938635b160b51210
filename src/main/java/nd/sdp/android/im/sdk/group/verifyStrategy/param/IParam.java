/*
 * Marker type for join-policy parameters. Jackson picks the concrete class from the param_type
 * property, so {"param_type":"password","password":...} decodes to ParamPasswd.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamDepartment;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamPasswd;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

/**
 * 入群策略的参数，按param_type区分
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "param_type")
@JsonSubTypes({
        // The names listed here are the param_type strings. ParamInputNumber is bound to "number",
        // and ParamTip is bound to "tip".
        @JsonSubTypes.Type(value = ParamQ.class, name = "question"),
        @JsonSubTypes.Type(value = ParamQA.class, name = "question_answer"),
        @JsonSubTypes.Type(value = ParamPasswd.class, name = "password"),
        @JsonSubTypes.Type(value = ParamInputNumber.class, name = "number"),
        @JsonSubTypes.Type(value = ParamDepartment.class, name = "department"),
        @JsonSubTypes.Type(value = ParamTip.class, name = "tip")})
public interface IParam {
}
