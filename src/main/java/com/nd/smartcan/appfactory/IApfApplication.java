/*
 * Gives framework code an application-level Context.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

/**
 * 应用级信息
 */
public interface IApfApplication {
    Context getApplicationContext();
}
