package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 群组
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group {
    @JsonProperty("gid")
    private long mGid;

    @JsonProperty("convid")
    private String mConvid;

    @JsonProperty("group_name")
    private String mGroupName;

    public long getGid() {
        return mGid;
    }

    public String getConvid() {
        return mConvid;
    }

    public String getGroupName() {
        return mGroupName;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class MemberList {
        @JsonProperty("items")
        public List<GroupMember> items;
    }

    /**
     * 需在工作线程调用
     *
     * @return 群的成员，取不到时为null
     */
    public List<GroupMember> getMembers() {
        try {
            ClientResource cr = new ClientResource(EnvironmentConfig.getGroupUrl() + "/groups/" + mGid + "/members");
            ClientResourceTool.addContactHeader(cr);
            MemberList list = cr.get(MemberList.class);
            return list == null || list.items == null ? new ArrayList<GroupMember>() : list.items;
        } catch (ResourceException e) {
            return null;
        }
    }

    /**
     * 需在工作线程调用
     *
     * @return 群成员，不在群中或取不到时为null
     */
    public GroupMember getGroupMemberByUid(String uid) {
        try {
            ClientResource cr = new ClientResource(EnvironmentConfig.getGroupUrl() + "/groups/" + mGid + "/members/" + uid);
            ClientResourceTool.addContactHeader(cr);
            return cr.get(GroupMember.class);
        } catch (ResourceException e) {
            return null;
        }
    }
}
