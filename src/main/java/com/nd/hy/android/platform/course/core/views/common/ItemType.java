/*
 * Row kinds of a catalog list; the ordinal also serves as the RecyclerView view type.
 */
package com.nd.hy.android.platform.course.core.views.common;

/**
 * 目录列表的行：各级章节或资源
 */
public enum ItemType {
    CATALOG_LEVEL_1, CATALOG_LEVEL_2, CATALOG_LEVEL_3, RESOURCE;

    /**
     * @return 第 level 级章节的行，三级及更深为 CATALOG_LEVEL_3
     */
    public static ItemType valueOfLevel(int level) {
        // Level 0 or below maps to level 1; for example 2 gives CATALOG_LEVEL_2 and 5 gives
        // CATALOG_LEVEL_3.
        return level <= 1 ? CATALOG_LEVEL_1 : level == 2 ? CATALOG_LEVEL_2 : CATALOG_LEVEL_3;
    }
}
