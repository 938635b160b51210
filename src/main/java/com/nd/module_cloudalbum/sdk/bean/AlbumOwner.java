/*
 * Describes who owns an album (a user, a group or an organization) as a type constant plus a URI.
 * Jackson maps it to and from JSON under the keys "type" and "uri", ignoring unknown keys and
 * leaving out null fields on output. getCompletedOwner joins the two parts into a single prefixed
 * owner string. build creates an instance only when both parts are non-empty.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 相册拥有者bean。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class AlbumOwner {

    /** 相册拥有者是用户 */
    public static final String OWNER_TYPE_USER = "OWNER_TYPE_USER";
    /** 相册拥有者是群 */
    public static final String OWNER_TYPE_GROUP = "OWNER_TYPE_GROUP";
    /** 相册拥有者是组织 */
    public static final String OWNER_TYPE_ORG = "OWNER_TYPE_ORG";

    @JsonProperty("type")
    private String type = OWNER_TYPE_USER;

    @JsonProperty("uri")
    private String uri;

    public AlbumOwner(){
    }

    public AlbumOwner(String uri, String type){
        this.uri = uri;
        this.type= type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Returns null when uri is null or empty. Otherwise it prefixes one letter and a colon chosen
     * by type; for example, a group owner with uri 12345 gives g:12345. A type matching no
     * constant gives the bare uri, and a null type makes the string switch throw
     * NullPointerException.
     */
    public String getCompletedOwner(){
        String completedOwner = null;
        if(!TextUtils.isEmpty(uri)){
            StringBuilder stringBuilder = new StringBuilder();
            switch (type) {
                case OWNER_TYPE_USER :
                    stringBuilder.append("u:");
                    break;
                case OWNER_TYPE_GROUP :
                    stringBuilder.append("g:");
                    break;
                case OWNER_TYPE_ORG :
                    stringBuilder.append("o:");
                    break;
                default:
                    break;
            }
            completedOwner = stringBuilder.append(uri).toString();
        }
        return completedOwner;
    }

    /**
     * Returns null instead of an owner when either argument is null or empty, so callers must
     * check the result.
     */
    public static AlbumOwner build(String ownerUri, String ownerType){
        if(TextUtils.isEmpty(ownerUri) || TextUtils.isEmpty(ownerType)){
            return null;
        }
        return new AlbumOwner(ownerUri, ownerType);
    }
}
