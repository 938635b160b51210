/*
 * Contract for flow events: a name plus a Bundle of data.
 */
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

/**
 * 答题流程中的事件：名称与数据
 */
public interface IEvent {

    String getName();

    Bundle getData();
}
