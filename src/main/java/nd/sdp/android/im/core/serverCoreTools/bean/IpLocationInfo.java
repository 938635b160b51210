/*
 * Carries the location of one IP address as read from JSON, ignoring unknown keys, and joins the
 * location parts into a single address string.
 */
package nd.sdp.android.im.core.serverCoreTools.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IpLocationInfo {

    @JsonProperty("ip")
    private String mIp;

    @JsonProperty("country")
    private String mCountry;

    @JsonProperty("province")
    private String mProvince;

    @JsonProperty("city")
    private String mCity;

    public String getIp() {
        return mIp;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    /**
     * @return 所在地：国家、省、市中有的部分相连
     */
    public String getAddress() {
        StringBuilder address = new StringBuilder();
        // Appends in the order country, province, city, with no separator, and skips null or empty
        // parts; country X and city Y with no province give XY, and no parts at all give an empty
        // string.
        for (String part : new String[]{mCountry, mProvince, mCity}) {
            if (part != null && !part.isEmpty()) {
                address.append(part);
            }
        }
        return address.toString();
    }

    @Override
    public String toString() {
        // Starts with the default Object.toString output, which is the class name and hash,
        // followed by the field values.
        return super.toString() + ",mIp:" + mIp + ",mCountry:" + mCountry + ",mProvince:" + mProvince + ",mCity:" + mCity;
    }
}
