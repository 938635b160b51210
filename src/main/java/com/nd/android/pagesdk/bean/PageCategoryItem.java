/*
 * One clickable entry of a page: the JSON-bound fields come from the server, while the @JsonIgnore
 * fields (target type, level, what, message count, tip) are never read from JSON and stay null or
 * 0 until UI code sets them. TargetType turns the raw type string into an enum, and ItemLevel
 * records where the item sits in a rendered list.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 页面的一项：名字、图标、目标（type 为 cmp、web 或 event）与附加的 JSON（addition）；
 * 项的位置与消息数由界面设置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageCategoryItem {

    /** 目标的种类 */
    public enum TargetType {
        CMP, WEB, EVENT;

        /**
         * @return type 对应的种类，不认识时为 null
         */
        public static TargetType getTargetType(String type) {
            // Matches ignoring case, so "Web" and "WEB" both give WEB; a null or unknown type
            // falls through to null.
            for (TargetType targetType : values()) {
                if (targetType.name().equalsIgnoreCase(type)) {
                    return targetType;
                }
            }
            return null;
        }
    }

    /** 项在列表中的位置：分隔、组名、组中唯一、首、中、尾 */
    public enum ItemLevel {
        SEPARATOR, GROUP, SINGLE, FIRST, CENTER, END
    }

    @JsonProperty("item_name")
    private String itemName;
    @JsonProperty("item_icon")
    private String itemIcon;
    @JsonProperty("type")
    private String type;
    @JsonProperty("target_uri")
    private String targetUri;
    @JsonProperty("remark")
    private String remark;
    @JsonProperty("jump")
    private int jump;
    @JsonProperty("addition")
    private String addition;
    /**
     * Not derived from type by this class; it stays null until setTargetType is called.
     */
    @JsonIgnore
    private TargetType targetType;
    @JsonIgnore
    private ItemLevel itemLevel;
    @JsonIgnore
    private int what;
    @JsonIgnore
    private int msgCount;
    @JsonIgnore
    private int showTip;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getType() {
        return type;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    public String getRemark() {
        return remark;
    }

    public int getJump() {
        return jump;
    }

    public String getAddition() {
        return addition;
    }

    public TargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(TargetType targetType) {
        this.targetType = targetType;
    }

    public ItemLevel getItemLevel() {
        return itemLevel;
    }

    public void setItemLevel(ItemLevel itemLevel) {
        this.itemLevel = itemLevel;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * Returns the int flag as stored by setShowTip, not a boolean.
     */
    public int isShowTip() {
        return showTip;
    }

    public void setShowTip(int showTip) {
        this.showTip = showTip;
    }
}
