/*
 * Paged source of users who can receive flowers: a total count and windows by offset and size,
 * failing with DaoException.
 */
package com.nd.android.flower.manager;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 可以送花的用户（所在组织的成员）
 */
public interface IFlowerUserManger {

    int getUserAmount() throws DaoException;

    /**
     * @return 从 from 起的 count 个用户
     */
    List<User> getUsers(int from, int count) throws DaoException;
}
