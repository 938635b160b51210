/*
 * Tests OrgTreeUserSortUtil's in-place sorts of users and organisation nodes. Users and nodes are
 * read from JSON with Jackson, and uids turns a sorted list into a space-separated string that is
 * compared with the expected order.
 */
package com.nd.android.mycontact.common;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrgTreeUserSortUtilTest {
    private final ObjectMapper mMapper = new ObjectMapper();

    private List<User> users(String... json) throws Exception {
        List<User> users = new ArrayList<>();
        for (String user : json) {
            // Jackson fills User from the JSON keys, including the org.* real-name fields.
            users.add(mMapper.readValue(user, User.class));
        }
        return users;
    }

    private static String uids(List<User> users) {
        StringBuilder uids = new StringBuilder();
        for (User user : users) {
            uids.append(user.getUid()).append(' ');
        }
        // trim drops the trailing space after the last uid.
        return uids.toString().trim();
    }

    @Test
    public void usersSortByRealNameElseNicknameAndInSearchByNameLengthThenPinyin() throws Exception {
        // Normal order uses the real name's full pinyin when there is one, else the nickname's:
        // user 2 is "anna" (its "zzz" nickname is ignored), 3 is "mike", 1 is "zed", giving 2 3 1.
        List<User> users = users("{\"user_id\":1,\"nick_name\":\"Zed\",\"nick_name_full\":\"zed\"}",
                "{\"user_id\":2,\"nick_name_full\":\"zzz\",\"org.real_name_full\":\"anna\"}",
                "{\"user_id\":3,\"nick_name_full\":\"mike\"}");
        OrgTreeUserSortUtil.sortOrgTreeUserInNormal(users);
        assertEquals("2 3 1", uids(users));

        // Search order goes by name length first, then pinyin: 张三 and 王五 have two characters and
        // 李小龙 three, and wangwu comes before zhangsan, giving 3 2 1.
        users = users("{\"user_id\":1,\"org.real_name\":\"李小龙\",\"org.real_name_short\":\"lxl\",\"org.real_name_full\":\"lixiaolong\"}",
                "{\"user_id\":2,\"nick_name\":\"张三\",\"nick_name_short\":\"zs\",\"nick_name_full\":\"zhangsan\"}",
                "{\"user_id\":3,\"org.real_name\":\"王五\",\"org.real_name_short\":\"ww\",\"org.real_name_full\":\"wangwu\"}");
        OrgTreeUserSortUtil.sortOrgTreeUserInSearch(users);
        assertEquals("3 2 1", uids(users));
    }

    @Test
    public void nodesSortByPinyinName() throws Exception {
        List<OrgNode> nodes = new ArrayList<>();
        for (String name : new String[]{"销售部", "财务部", "人事部"}) {
            nodes.add(mMapper.readValue("{\"node_name\":\"" + name + "\"}", OrgNode.class));
        }
        OrgTreeUserSortUtil.sortOrgNodeInNormal(nodes);
        // Pinyin order: caiwubu, renshibu, xiaoshoubu.
        assertEquals("财务部 人事部 销售部", nodes.get(0).getNodeName() + " " + nodes.get(1).getNodeName() + " " + nodes.get(2).getNodeName());
    }
}
