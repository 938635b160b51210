package com.nd.ele.collection.data;

/**
 * 收藏操作的结果（成功与否、收藏 id、失败信息），与培训认证的收藏结果同为一类
 */
public class ResultEntry extends com.nd.hy.e.train.certification.data.model.ResultEntry {
}
