package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 物品的一条流水
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemLog implements Serializable {
}
