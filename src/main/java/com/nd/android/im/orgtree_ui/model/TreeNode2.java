/*
 * Describes one org tree node built from id, name, parent id, type and a selectable flag, with
 * optional contact details set afterwards. The NodeData and OrgNodeItem accessors read the same
 * fields under other names. loadExtraInfo fetches the node's extra map through the registry's Map
 * loader, using the id as the token.
 */
package com.nd.android.im.orgtree_ui.model;

import com.nd.android.im.orgtree_ui.cache.DataLoader;
import com.nd.android.im.orgtree_ui.cache.LoaderRegistry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class TreeNode2 implements NodeData, OrgNodeItem {
    private long id;
    private String name;
    private String subtitle;
    private String code;
    private String email;
    private int memberCount;
    private String phone;
    private String position;

    private int type;
    private boolean selectable;
    private long parentId;

    public TreeNode2(long id, String name, long parentId, int type, boolean selectable) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.parentId = parentId;
        this.selectable = selectable;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getParentId() {
        return parentId;
    }

    /**
     * The constructor's values as the org tree reads them: id is the node id, parentId the owning
     * org id, type the user count and selectable whether this is an org.
     */
    @Override
    public long getNodeId() {
        return id;
    }

    @Override
    public long getOrgId() {
        return parentId;
    }

    @Override
    public boolean isOrg() {
        return selectable;
    }

    /**
     * getUserCount, setUserCount, getType and setType all share the type field, so changing one
     * changes what the others return.
     */
    @Override
    public int getUserCount() {
        return type;
    }

    @Override
    public void setUserCount(int userCount) {
        this.type = userCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setCode(String code) {
        this.code=code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email=email;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /**
     * memberCount is a separate field from the user count kept in type; setting one does not
     * update the other.
     */
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle=subtitle;
    }

    public String getPosition() {
        return position;
    }

    public void setPhone(String phone) {
        this.phone=phone;
    }

    public String getCode() {
        return code;
    }

    public void setPosition(String position) {
        this.position=position;
    }

    /**
     * Only Map.class is requested, so this depends on the registry mapping it to the node extra
     * loader. A cached map arrives at once; otherwise it arrives later on the main thread.
     */
    public Observable<Map> loadExtraInfo() {
        DataLoader<Map> loader = LoaderRegistry.getInstance().getLoader(Map.class);
        return loader.loadAsync("" + id).onErrorResumeNext(new Func1<Throwable, Observable<? extends Map>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<? extends Map> call(Throwable throwable) {
                // Any error is replaced by an empty map, so subscribers see onNext with no entries
                // instead of onError.
                return Observable.just(new HashMap());
            }
        });
    }
}
