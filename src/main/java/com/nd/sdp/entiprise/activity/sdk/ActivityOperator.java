/*
 * Calls the activity service through ClientResource. One request pages through activity types and
 * another reads the server time; each maps the JSON reply onto a model and rethrows request
 * failures as DaoException. instance() returns one shared object.
 */
package com.nd.sdp.entiprise.activity.sdk;

import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动服务（云服务上的活动类型与服务器时间）
 */
public class ActivityOperator implements IActivityOperator {

    /**
     * The ${offset}, ${limit} and ${count} placeholders are the names that getActivityTypes fills
     * with bindArgument.
     */
    private static final String TYPES_URL = "/v0.1/activity_types?$offset=${offset}&$limit=${limit}&$count=${count}";
    private static final String SERVER_TIME_URL = "/v0.1/server_time";

    private static final ActivityOperator sInstance = new ActivityOperator();

    public static ActivityOperator instance() {
        return sInstance;
    }

    @Override
    public GetActivityTypeResult getActivityTypes(int pOffset, int pLimit, boolean pCount) throws DaoException {
        ClientResource resource = new ClientResource(TYPES_URL);
        resource.bindArgument("offset", pOffset);
        resource.bindArgument("limit", pLimit);
        resource.bindArgument("count", pCount);
        try {
            return resource.get(GetActivityTypeResult.class);
        } catch (ResourceException e) {
            // The cause is kept inside DaoException, so callers handle one checked type for both
            // requests.
            throw new DaoException(e);
        }
    }

    @Override
    public TimeModel getServerTime() throws DaoException {
        try {
            return new ClientResource(SERVER_TIME_URL).get(TimeModel.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
