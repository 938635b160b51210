package com.nd.android.backpacksystem.sdk.dao;

/**
 * 鲜花用户的数据访问（送花的用户由用户管理器取得）
 */
public class FlowerUserDao {
}
