/*
 * Finds the row of a resource among flattened tree rows.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;

import java.util.List;

/**
 * 目录树的行
 */
public final class TreeUtil {

    private TreeUtil() {
    }

    /**
     * @return 资源所在的行，没有时为 -1
     */
    public static int computeResourceIndex(List<TreeNode> nodes, PlatformResourceVo resource) {
        // A null list or resource gives -1. Rows are compared with PlatformResourceVo.equals, so
        // the first row with the same resource_id wins, and rows without a resource never match.
        if (nodes != null && resource != null) {
            for (int i = 0; i < nodes.size(); i++) {
                if (resource.equals(nodes.get(i).getResInfo())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
