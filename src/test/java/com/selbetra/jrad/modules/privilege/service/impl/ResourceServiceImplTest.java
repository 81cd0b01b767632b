/*
 * Checks that ResourceService.insertResource rebuilds sys_resource from a UiMenu tree. A stale row
 * is written by plain SQL, and a three-level menu under root "000000" is inserted. The stored
 * rows, parent ids, sequence numbers, titles, dotted system names and operation masks are then
 * read back. Because the insert replaces the whole table, the menus are synced back after every
 * test.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selbetra.jrad.base.database.id.IDGenerator;
import com.selbetra.jrad.base.web.menu.UIMenuMgr;
import com.selbetra.jrad.base.web.menu.UiMenu;
import com.selbetra.jrad.modules.privilege.model.Resource;
import com.selbetra.jrad.modules.privilege.service.ResourceService;
import com.selbetra.jrad.test.DbTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ResourceServiceImplTest extends DbTestSupport {

    @Autowired
    private ResourceService resourceService;

    @Autowired
    private UIMenuMgr uiMenuMgr;

    /** 恢复为菜单中的资源 */
    @After
    public void restoreMenus() {
        // Without this resync, later tests would find only the four rows written here.
        uiMenuMgr.syncMenusToResources();
    }

    /**
     * Builds a menu whose title is its name plus " title"; the children are copied into an
     * ArrayList so the list is not fixed-size.
     */
    private UiMenu menu(String id, String name, int layer, long operations, UiMenu... children) {
        UiMenu menu = new UiMenu();
        menu.setId(id);
        menu.setName(name);
        menu.setTitle(name + " title");
        menu.setLayer(layer);
        menu.setOperations(operations);
        menu.setChildrenMenu(new ArrayList<UiMenu>(Arrays.asList(children)));
        return menu;
    }

    @Test
    public void insertResourceReplacesAllRowsWithTheMenuTree() {
        String stale = IDGenerator.generateID();
        // A row outside the menu tree, used to prove that the insert deletes what was stored
        // before.
        jdbc.update("insert into sys_resource (id, parent_id, seq_no, layer) values (?, '000000', '1', 1)", stale);
        String tag = IDGenerator.generateID().substring(24);
        UiMenu role = menu("role" + tag, "role", 2, 63L);
        UiMenu user = menu("user" + tag, "user", 2, 33L);
        UiMenu system = menu("sys" + tag, "system", 1, 0L, role, user);
        // 根菜单000000，名称为空
        resourceService.insertResource(Arrays.asList(menu("000000", "", 0, 0L, system)));

        assertNull(resourceService.getResourceById(stale));
        // Four rows: root, system, role and user, with the stale row gone.
        assertEquals(4, resourceService.getResourceList().size());
        Resource root = resourceService.getResourceById("000000");
        assertEquals("", root.getParentId());
        assertEquals("", root.getSystemName());

        List<Resource> children = resourceService.getResourceByParentId("sys" + tag);
        assertEquals(2, children.size());
        Resource first = children.get(0);
        assertEquals("role" + tag, first.getId());
        // Sequence numbers are strings counted from 1 within each parent, so role, the first
        // child, gets "1".
        assertEquals("1", first.getSeqNo());
        assertEquals("role title", first.getDisplayName());
        // The system name joins the names below the root with dots, so role under system becomes
        // "system.role"; the root itself gets "".
        assertEquals("system.role", first.getSystemName());
        assertEquals(Long.valueOf(63L), first.getOperations());
        assertEquals("system.user", children.get(1).getSystemName());
        assertEquals("000000", resourceService.getResourceById("sys" + tag).getParentId());
    }
}
