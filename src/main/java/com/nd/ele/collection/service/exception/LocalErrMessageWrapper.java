/*
 * Turns server error codes into locally defined string resources and builds a BizException for
 * HTTP failures. handleHttpError parses the error body, asks findLocalErrMessage for a local text
 * keyed by the body's code, and prefers that text over the server's message.
 */
package com.nd.ele.collection.service.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.collection.service.common.ErrorEntry;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.RetrofitError;

/**
 * 本地失败信息包装
 */
public class LocalErrMessageWrapper {

    private LocalErrMessageWrapper(){
    }

    /**
     * 查询本地定义的失败描述
     * @param errCode 失败码
     * @return String
     */
    public static String findLocalErrMessage(String errCode){
        String localErrMsg = null;
        if (!TextUtils.isEmpty(errCode)) {
            // The code is lowercased and its slashes become underscores so it forms a valid
            // resource name; for example a code Coll/Not_Found looks up
            // ele_my_collect_err_msg_coll_not_found.
            errCode = errCode.toLowerCase().replaceAll("/", "_");
            String identifyName = "ele_my_collect_err_msg_" + errCode;
            Context context = AppContextUtils.getContext();
            if (context != null) {
                int identifyId = context.getResources().getIdentifier(identifyName, "string", context.getPackageName());
                // getIdentifier returns 0 when no such string exists, so null is returned and the
                // caller keeps the server text.
                if (identifyId > 0) {
                    localErrMsg = context.getResources().getString(identifyId);
                }
            }
        }
        return localErrMsg;
    }

    /**
     * 处理HTTP异常时的错误解析
     * @param error 返回异常对象
     */
    public static BizException handleHttpError(RetrofitError error) {
        ErrorEntry entry = null;
        String errMessage = error.getMessage();
        try {
            entry = (ErrorEntry)error.getBodyAs(ErrorEntry.class);
            String localErrMessage = LocalErrMessageWrapper.findLocalErrMessage(entry.getCode());
            if (!TextUtils.isEmpty(localErrMessage)) {
                errMessage = localErrMessage;
                entry.setMessage(localErrMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BizException exception = entry != null ? new BizException(entry.getMessage()) : new BizException(errMessage);
        return exception;
    }
}
