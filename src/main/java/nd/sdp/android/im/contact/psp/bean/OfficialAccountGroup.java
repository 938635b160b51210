/*
 * Holder of an official account group's name, exposed through a getter only.
 */
package nd.sdp.android.im.contact.psp.bean;

/**
 * 公众号的分组
 */
public class OfficialAccountGroup {
    private String mGroupName;

    public String getGroupName() {
        return mGroupName;
    }
}
