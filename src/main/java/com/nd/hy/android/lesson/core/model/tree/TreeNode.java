/*
 * The node fields are bound from JSON; depth is not read from JSON but assigned while flattening.
 */
package com.nd.hy.android.lesson.core.model.tree;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录树的一个节点：章节或知识点（有子节点），或一个资源（resource）；depth 为层级，树根之下为 1
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TreeNode implements Serializable {

    /**
     * Set by the parent's flatten, and the root keeps 0, so it is only meaningful after
     * flattening.
     */
    public int depth;

    @JsonProperty("title")
    private String mText;
    @JsonProperty("resource")
    private PlatformResourceVo mResInfo;
    @JsonProperty("children")
    private List<TreeNode> mChildren;

    public String getText() {
        return mText;
    }

    public PlatformResourceVo getResInfo() {
        return mResInfo;
    }

    /**
     * @return 资源的类型码，不是资源时为 -1
     */
    public int getResType() {
        return mResInfo == null ? -1 : mResInfo.getType();
    }

    /**
     * @return 子节点按深度优先依次排开（各带层级），即列表的行
     */
    public List<TreeNode> flatten() {
        // Pre-order walk. A root whose children are A (with child A1) and B gives [A, A1, B] with
        // depths 1, 2, 1. The node itself is left out, and a node with no children gives an empty
        // list.
        List<TreeNode> nodes = new ArrayList<>();
        if (mChildren != null) {
            for (TreeNode child : mChildren) {
                child.depth = depth + 1;
                nodes.add(child);
                nodes.addAll(child.flatten());
            }
        }
        return nodes;
    }
}
