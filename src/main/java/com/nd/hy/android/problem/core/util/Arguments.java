/*
 * Chainable builder around one Bundle; get returns that same Bundle, so later putInt calls also
 * change a Bundle already handed out.
 */
package com.nd.hy.android.problem.core.util;

import android.os.Bundle;

/**
 * 以链式调用填写事件数据
 */
public class Arguments {

    private final Bundle mBundle = new Bundle();

    public static Arguments create() {
        return new Arguments();
    }

    public Arguments putInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Bundle get() {
        return mBundle;
    }
}
