/*
 * Holds a place as four text fields: country, province, city and district. Each field has a getter
 * and a setter that accept any value, null included. Fields start as null until they are set.
 */
package com.nd.android.oa.geo_location_collect.location;

public class LocationInfo {
    private String mCountry;
    private String mProvince;
    private String mCity;
    private String mDistrict;

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String pCountry) {
        mCountry = pCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String pProvince) {
        mProvince = pProvince;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String pCity) {
        mCity = pCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String pDistrict) {
        mDistrict = pDistrict;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null inside the quotes, for example mCity='null'.
        return "LocationInfo{" +
                "mCountry='" + mCountry + '\'' +
                ", mProvince='" + mProvince + '\'' +
                ", mCity='" + mCity + '\'' +
                ", mDistrict='" + mDistrict + '\'' +
                '}';
    }
}
