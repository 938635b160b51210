package com.nd.smartcan.appfactory.component;

/**
 * 宿主的标签项被点击时通知其页面
 */
public interface ItemOnClickListener {
    /**
     * @param isSelected 首次选中为true，已选中时再次点击为false
     */
    void itemOnClick(boolean isSelected);
}
