/*
 * Adds an award string to ItemLog, mapped by Jackson to the JSON key "award" and empty rather than
 * null by default.
 */
package com.nd.android.backpacksystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;

import java.io.Serializable;

public class GiveRequest extends ItemLog implements Serializable{

    @JsonProperty("award")
    private String award = "";

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

}
