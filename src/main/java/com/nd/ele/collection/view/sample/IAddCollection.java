/*
 * Has a single method returning a ResultEntry; the interface is package-private, so only this
 * package can implement or call it.
 */
package com.nd.ele.collection.view.sample;

import com.nd.ele.collection.data.ResultEntry;

/**
 * 示例页的一次收藏：在后台线程收藏并给出结果
 */
interface IAddCollection {

    ResultEntry getCollectionObse();
}
