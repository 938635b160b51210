/*
 * Knowledge-point tree with the same root and flattening as PlatformChapterTree, adding nothing.
 */
package com.nd.hy.android.lesson.core.model.tree;

/**
 * 课程的知识点目录树
 */
public class PlatformKnowledgeTree extends PlatformChapterTree {

    public PlatformKnowledgeTree(TreeNode root) {
        super(root);
    }
}
