// Stand-in for the content service SDK's directory entry (com.nd.smartcan.content.model.Dentry),
// which no registry serves: the id and file node of a file stored in the content service, as the
// service answers them in JSON.
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

public class Dentry {
    private final UUID mDentryId;
    private final INode mINode;

    @JsonCreator
    public Dentry(@JsonProperty("dentry_id") UUID dentryId, @JsonProperty("inode") INode iNode) {
        mDentryId = dentryId;
        mINode = iNode;
    }

    public UUID getDentryId() {
        return mDentryId;
    }

    public INode getINode() {
        return mINode;
    }

    /** The stored file's content: its md5 and size. */
    public static class INode {
        private final String mMd5;
        private final long mSize;

        @JsonCreator
        public INode(@JsonProperty("md5") String md5, @JsonProperty("size") long size) {
            mMd5 = md5;
            mSize = size;
        }

        public String getMd5() {
            return mMd5;
        }

        public long getSize() {
            return mSize;
        }
    }
}
