/*
 * The join application body, built with its Builder. NON_NULL drops null fields from the JSON, so
 * a note-only request sends just {"note": ...}.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 加群申请：附言（答案、密码）与附件（内容服务的dentry id）
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JoinRequest {
    @JsonProperty("note")
    private String mNote;

    @JsonProperty("attachments")
    private List<String> mAttachments;

    /**
     * Each builder wraps one request, and build returns that same object, so later appends on the
     * builder change a request already built.
     */
    public static class Builder {
        private final JoinRequest mRequest = new JoinRequest();

        public Builder appendNote(String note) {
            mRequest.mNote = note;
            return this;
        }

        /**
         * Replaces any earlier list instead of adding to it, and keeps the caller's list by
         * reference.
         */
        public Builder appendAttachment(List<String> dentryIds) {
            mRequest.mAttachments = dentryIds;
            return this;
        }

        public JoinRequest build() {
            return mRequest;
        }
    }
}
