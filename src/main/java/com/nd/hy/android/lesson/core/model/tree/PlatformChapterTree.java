/*
 * Wraps a root TreeNode; each call flattens it anew into list rows and sets every node's depth
 * again.
 */
package com.nd.hy.android.lesson.core.model.tree;

import java.util.List;

/**
 * 课程的章节目录树
 */
public class PlatformChapterTree {

    private final TreeNode mRoot;

    public PlatformChapterTree(TreeNode root) {
        mRoot = root;
    }

    public List<TreeNode> getDataForRecylerView() {
        return mRoot.flatten();
    }
}
