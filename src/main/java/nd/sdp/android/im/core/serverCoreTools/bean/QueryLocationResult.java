/*
 * Response body of the location query: Jackson reads the JSON key "items" into IpLocationInfo
 * objects and skips unknown keys. The list stays null when "items" is absent.
 */
package nd.sdp.android.im.core.serverCoreTools.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryLocationResult {

    @JsonProperty("items")
    @JsonDeserialize(contentAs = IpLocationInfo.class)
    private ArrayList<IpLocationInfo> mLocationInfoList;

    public ArrayList<IpLocationInfo> getLocationInfoList() {
        return mLocationInfoList;
    }

    @Override
    public String toString() {
        return super.toString() + ",mLocationInfoList:" + mLocationInfoList;
    }

}
