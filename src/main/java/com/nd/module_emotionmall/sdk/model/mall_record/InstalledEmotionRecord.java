/*
 * In-memory row of an installed package, with public fields mirroring columns of
 * t_Installed_emotion.
 */
package com.nd.module_emotionmall.sdk.model.mall_record;

/**
 * 已安装表情包的记录
 */
public class InstalledEmotionRecord {

    public String id;
    public String categoryId;
    public long createTime;
    public long modifyTime;
    public String env;
    public String path;
    public int position;
}
