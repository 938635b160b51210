/*
 * View contract: the type list and the server time each have a result method and an error method.
 * The area is shown either from a found location or as unknown.
 */
package com.nd.sdf.activityui.ui.view;

import com.nd.sdf.activity.service.lbs.IActLocation;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;

import java.util.ArrayList;

/**
 * 活动界面：活动类型、服务器时间与当前地区
 */
public interface IActActivityView {

    void handleActivityTypeList(ArrayList<ActivityType> pTypes);

    void handleActivityTypeListError(Throwable pThrowable);

    void handleServerTime(TimeModel pTimeModel);

    void handleServerTimeError(Throwable pThrowable);

    void showCurrentArea(IActLocation pLocation);

    void showUnknownArea();
}
