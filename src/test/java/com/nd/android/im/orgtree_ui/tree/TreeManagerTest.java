/*
 * Tests the tree manager that flattens an organisation tree into a list of visible rows. Children
 * are attached with loadChildren; in these calls its last argument is the parent's row index, or
 * -1 for roots. toggle(index) opens or closes the row at that index, and the test then checks
 * visible ids, depths and the last index. The second test builds the manager with true, which
 * gathers an org under a 我的组织 group row.
 */
package com.nd.android.im.orgtree_ui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TreeManagerTest {

    /**
     * Wraps a model node in a tree node of type node with the same id; the model carries the name,
     * org id, user count and the org flag.
     */
    private static TreeNode2 node(long id, String name, long orgId, int users, boolean org) {
        TreeNode2<com.nd.android.im.orgtree_ui.model.TreeNode2> node = new TreeNode2<>();
        node.setId(id);
        node.setType(NodeType.node);
        node.setData(new com.nd.android.im.orgtree_ui.model.TreeNode2(id, name, orgId, users, org));
        return node;
    }

    /**
     * Collects the visible row ids in display order, so a whole list can be compared in one
     * assertion.
     */
    private static List<Long> ids(TreeManager tree) {
        List<Long> ids = new ArrayList<>();
        for (VisibleNode node : tree.getVisibleNodes()) {
            ids.add(node.getId());
        }
        return ids;
    }

    @Test
    public void opensAndClosesNodesInTheFlatList() {
        TreeManager tree = new TreeManager();
        tree.loadChildren(0, new ArrayList<>(Arrays.asList(node(10, "女性之声", 10, 5, true), node(20, "其它", 20, 1, true))), -1);
        assertEquals(Arrays.asList(10L, 20L), ids(tree));
        // getLastIndex is the index of the last visible row: two rows give 1, and four rows give
        // 3.
        assertEquals(1, tree.getLastIndex());

        // 10 gets its children under it, one level deeper
        tree.loadChildren(10, new ArrayList<>(Arrays.asList(node(11, "编辑部", 10, 3, false), node(12, "记者部", 10, 1, false))), 0);
        // Toggling row 0 opens node 10 and places 11 and 12 between it and 20.
        tree.toggle(0);
        assertEquals(Arrays.asList(10L, 11L, 12L, 20L), ids(tree));
        assertEquals(2, tree.getVisibleNode(1).getDepth());
        assertEquals(3, tree.getLastIndex());
        // a grandchild, then closing 10 takes the whole branch away
        tree.loadChildren(11, new ArrayList<>(Arrays.asList(node(13, "夜班", 10, 1, false))), 1);
        tree.toggle(1);
        assertEquals(Arrays.asList(10L, 11L, 13L, 12L, 20L), ids(tree));
        // Closing row 0 removes 11, 13 and 12, including the grandchild that was open.
        tree.toggle(0);
        assertEquals(Arrays.asList(10L, 20L), ids(tree));
        assertEquals(1, tree.getLastIndex());
        // opening again shows the direct children only
        tree.toggle(0);
        assertEquals(Arrays.asList(10L, 11L, 12L, 20L), ids(tree));
        // Node 13 stays in the tree while hidden, still linked to 10 through 11, and 11 is back at
        // row 1.
        assertEquals(10L, tree.getNode(13).getParent().getParent().getId());
        assertEquals(1, tree.indexOfNode(11));
    }

    @Test
    public void theUsersOwnOrgGoesUnderAMyOrganisationGroup() {
        // The true flag makes org 10 appear under a group row with id 1234 instead of as a root
        // row.
        TreeManager tree = new TreeManager(true);
        tree.loadChildren(0, new ArrayList<>(Arrays.asList(node(20, "其它", 20, 1, true), node(10, "女性之声", 10, 5, true))), -1);
        assertEquals(Arrays.asList(20L, 1234L), ids(tree));
        com.nd.android.im.orgtree_ui.model.TreeNode2 group =
                (com.nd.android.im.orgtree_ui.model.TreeNode2) tree.getVisibleNode(1).getNode().getData();
        assertEquals("我的组织", group.getName());
        // The group reports itself expanded, yet its child 10 only appears after toggle(1).
        assertTrue(tree.getVisibleNode(1).isNodeExpanded());
        tree.toggle(1);
        assertEquals(Arrays.asList(20L, 1234L, 10L), ids(tree));
    }
}
