/*
 * Mutable request object that ClientApi reads to fill the channel search call. channelId goes into
 * the URL path; resourceName, pageNumber and pageSize become the resource_name, page_no and
 * page_size query parameters.
 */
package com.nd.hy.ele.android.search.module;

/**
 * 频道资源搜索的条件：频道、资源名关键字、页码（从 0 起）与每页条数
 */
public class ChannelResourceFind {

    private String resourceName;
    private String channelId;
    private int pageNumber;
    /**
     * Both ints start at 0 if never set, and that 0 is sent as is.
     */
    private int pageSize;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
