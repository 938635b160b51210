/*
 * Converts OrgInfo, Org and OrgNodeInfo lists into TreeNode2 lists for the tree UI. Each converter
 * returns a new empty list for null or empty input; otherwise it keeps the input order and builds
 * one node per element.
 */
package com.nd.android.im.orgtree_ui.util;

import com.nd.android.im.orgtree_ui.model.TreeNode2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.OrgInfo;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.uc.account.bean.Org;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtil {

    private ConvertUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * OrgInfo转换为TreeNode2
     *
     * @param orgInfoList List<OrgInfo>
     * @return List<TreeNode2>
     */
    public static List<TreeNode2> convertFromOrgInfoList(List<OrgInfo> orgInfoList) {
        List<TreeNode2> list = new ArrayList<>();

        if (orgInfoList == null || orgInfoList.size() == 0) {
            return list;
        }

        for (OrgInfo orgInfo : orgInfoList) {
            // The org id fills both the first and third constructor arguments. The boolean flag is
            // true for both org sources and false for node entries.
            TreeNode2 treeNode2 = new TreeNode2(orgInfo.getOrgId(), orgInfo.getOrgName(), orgInfo.getOrgId(), orgInfo.getUserAmount(), true);
            treeNode2.setMemberCount(orgInfo.getNodeType());
            treeNode2.setMemberCount(orgInfo.getPersonJoinType()); //利用memberCount字段封装PersonJoinType
            treeNode2.setSubtitle(orgInfo.getOrgCode());
            list.add(treeNode2);
        }
        return list;
    }

    /**
     * Org转换为TreeNode2
     *
     * @param orgPublicInfoList List<Org>
     * @return List<TreeNode2>
     */
    public static List<TreeNode2> convertFromOrgPublicInfoList(List<Org
            > orgPublicInfoList) {
        List<TreeNode2> list = new ArrayList<>();

        if (orgPublicInfoList == null || orgPublicInfoList.size() == 0) {
            return list;
        }
        for (Org orgPublicInfo : orgPublicInfoList) {
            // Org supplies no user amount here, so 0 is passed. The type name and the two
            // area-code levels are stored in the email, phone and position fields.
            TreeNode2 treeNode2 = new TreeNode2(orgPublicInfo.getOrgId(), orgPublicInfo.getOrgName(), orgPublicInfo.getOrgId(), 0, true);
            treeNode2.setMemberCount(orgPublicInfo.getNodeType());
            treeNode2.setEmail(orgPublicInfo.getTypeName());
            treeNode2.setPhone(orgPublicInfo.getAreaCodeLevelOne());
            treeNode2.setPosition(orgPublicInfo.getAreaCodeLevelTwo());
            treeNode2.setMemberCount(orgPublicInfo.getPersonJoinType()); //利用memberCount字段封装PersonJoinType
            treeNode2.setSubtitle(orgPublicInfo.getOrgCode());
            list.add(treeNode2);
        }

        return list;
    }


    /**
     * OrgNodeInfo转换为TreeNode2
     *
     * @param orgNodeInfoList List<OrgNodeInfo>
     * @return List<TreeNode2>
     */
    public static List<TreeNode2> convertFromOrgNodeInfoList(List<OrgNodeInfo> orgNodeInfoList) {
        List<TreeNode2> list = new ArrayList<>();

        if (orgNodeInfoList == null || orgNodeInfoList.size() == 0) {
            return list;
        }

        for (OrgNodeInfo orgInfo : orgNodeInfoList) {
            // Node entries pass their own node id first and the owning org id third.
            TreeNode2 treeNode2 = new TreeNode2(orgInfo.getNodeId(), orgInfo.getNodeName(), orgInfo.getOrgId(), orgInfo.getUserAmount(), false);
            list.add(treeNode2);
        }
        return list;
    }
}
