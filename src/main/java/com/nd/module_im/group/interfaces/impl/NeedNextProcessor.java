/*
 * Handles a result that needs another step. It maps the result's policy type to a step class,
 * creates a fresh instance, gives it the policy and starts it. Six policy types are registered;
 * any other type does nothing.
 */
package com.nd.module_im.group.interfaces.impl;

import android.content.Context;

import com.nd.module_im.group.interfaces.IJoinRequest;
import com.nd.module_im.group.interfaces.IJoinResultProcessor;
import com.nd.module_im.group.interfaces.JoinRequstManager;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

public class NeedNextProcessor implements IJoinResultProcessor {
    /**
     * Holds classes rather than instances, so each result gets a new step object carrying its own
     * policy.
     */
    private Map<JoinPolicyType, Class<? extends IJoinRequest>> mMap = new HashMap<>();
    public NeedNextProcessor() {
        // 管理员批准
        mMap.put(JoinPolicyType.ADMIN_CONFIRM, AdminConfirmJoinRequest.class);
        // 回答问题
        mMap.put(JoinPolicyType.ANSWER, AnswerJoinRequest.class);
        // 问题与答案
        mMap.put(JoinPolicyType.ANSWER_RIGHT, AnswerRightJoinRequest.class);
        // 密码入群
        mMap.put(JoinPolicyType.PASSWORD, PasswdJoinRequest.class);
        // 付费入群
        mMap.put(JoinPolicyType.PAY, PayJoinRequest.class);
        // 文件
        mMap.put(JoinPolicyType.ATTACHMENT, AttachmentJoinRequest.class);
    }

    @Override
    public void onResult(Context context, GroupJoinResult groupJoinResult, long gid, JoinRequstManager.IView view) {
        // The policy is the result's own or the manager's fallback, which was filled in before
        // this method runs.
        Class<? extends IJoinRequest> policyClass = mMap.get(groupJoinResult.getPolicy().getType());
        if (policyClass != null) {
            try {
                // 按策略类型创建对应的加群流程并执行
                IJoinRequest request = policyClass.newInstance();
                request.setPolicy(groupJoinResult.getPolicy());
                request.request(context, gid, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
