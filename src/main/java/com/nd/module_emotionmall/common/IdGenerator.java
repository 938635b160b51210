/*
 * Makes a new random UUID string on each call, fit for the TEXT _id primary keys.
 */
package com.nd.module_emotionmall.common;

import java.util.UUID;

/**
 * 数据库记录的主键
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
