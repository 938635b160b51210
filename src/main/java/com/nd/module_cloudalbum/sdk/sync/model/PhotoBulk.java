package com.nd.module_cloudalbum.sdk.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 同步的一批照片。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoBulk {
}
