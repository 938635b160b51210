/*
 * Request body for the location query: Jackson writes the address list under the JSON key "ips".
 * toString appends the list to the default object text.
 */
package nd.sdp.android.im.core.serverCoreTools.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryLocationRequest {

    @JsonProperty("ips")
    @JsonDeserialize(contentAs = String.class)
    private ArrayList<String> mIpAddress;


    public void setIpAddress(ArrayList<String> ipAddress) {
        mIpAddress = ipAddress;
    }

    @Override
    public String toString() {
        return super.toString() + ",mIpAddress:" + mIpAddress;
    }

}
