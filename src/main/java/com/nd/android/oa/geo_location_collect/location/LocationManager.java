/*
 * Starts a location lookup for a Context and reports the result through a LocationCallback.
 */
package com.nd.android.oa.geo_location_collect.location;

import android.content.Context;

public interface LocationManager {

    void getLocation(Context context, LocationCallback locationCallbackListener);

}
