package com.nd.oa.improveinfo.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 完善信息界面的基类
 */
public class BaseImproveInfoActivity extends AppCompatActivity {
}
