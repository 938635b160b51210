package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 相册id与其版本id。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlbumVersions {
}
