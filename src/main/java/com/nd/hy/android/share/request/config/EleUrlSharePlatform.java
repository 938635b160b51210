/*
 * Lists the values EleShareDataModule chooses between for share links.
 */
package com.nd.hy.android.share.request.config;

/**
 * 分享链接所在的平台：测试或正式
 */
public enum EleUrlSharePlatform {
    TEST,
    FORMAL
}
