/*
 * Receives the outcome of a location lookup: a LocationInfo on success, or a bare failure.
 */
package com.nd.android.oa.geo_location_collect.location;

public interface LocationCallback {
    void onSuccess(LocationInfo pLocationInfo);

    void onFail();
}
