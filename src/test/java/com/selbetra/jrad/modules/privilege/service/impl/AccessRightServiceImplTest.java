/*
 * Checks that a user's access rights are merged from all of their roles, with operations held as
 * bit masks combined per resource. It also checks that saveRoleAndResource parses a
 * comma-separated list of node keys and replaces a role's earlier grants.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbetra.jrad.base.database.id.IDGenerator;
import com.selbetra.jrad.modules.privilege.PrivilegeDbSupport;
import com.selbetra.jrad.modules.privilege.business.AccessRightManager;
import com.selbetra.jrad.modules.privilege.model.AccessRight;
import com.selbetra.jrad.modules.privilege.model.Resource;
import com.selbetra.jrad.modules.privilege.service.AccessRightService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class AccessRightServiceImplTest extends PrivilegeDbSupport {

    @Autowired
    private AccessRightService accessRightService;

    @Autowired
    private AccessRightManager accessRightManager;

    private String resource(long operations) {
        String id = IDGenerator.generateID();
        // Adds a layer-1 resource under root 000000 with the given operations mask.
        jdbc.update("insert into sys_resource (id, parent_id, seq_no, layer, operations) values (?, '000000', '9', 1, ?)",
                id, operations);
        return id;
    }

    private AccessRight right(String roleId, String resourceId, long operations) {
        AccessRight right = new AccessRight();
        // The id is assigned before insertAccessRight receives the list.
        right.generateAndAssignID();
        right.setRoleId(roleId);
        right.setResourceId(resourceId);
        right.setOperations(operations);
        return right;
    }

    @Test
    public void rightsOfAUserThroughTheirRoles() {
        String r1 = resource(3L), r2 = resource(12L);
        String role1 = newRole("ar1"), role2 = newRole("ar2");
        String userId = newUser("ar");
        join(role1, userId);
        join(role2, userId);
        // role1 grants bit 1 on r1, role2 grants bit 2 on r1 and bit 4 on r2; merged, r1 is 1 | 2
        // = 3 and r2 is 4.
        accessRightService.insertAccessRight(Arrays.asList(right(role1, r1, 1L), right(role2, r1, 2L), right(role2, r2, 4L)));

        // 一个资源一行，操作为各角色的并集
        Map<String, Long> rights = new HashMap<String, Long>();
        for (AccessRight right : accessRightService.findAccessRightByUserId(userId)) {
            rights.put(right.getResourceId(), right.getOperations());
        }
        assertEquals(2, rights.size());
        assertEquals(Long.valueOf(3L), rights.get(r1));
        assertEquals(Long.valueOf(4L), rights.get(r2));
        assertEquals(userId, accessRightService.findUserByLogin("pt-ar-" + tag).getId());
        // A user with no roles gets an empty list.
        assertTrue(accessRightService.findAccessRightByUserId(newUser("norole")).isEmpty());
    }

    @Test
    public void saveRoleAndResourceThenListTheRolesResources() {
        String r1 = resource(3L), r2 = resource(12L);
        String roleId = newRole("save");
        // 资源节点键值为资源ID，操作节点为资源ID加操作位
        assertEquals(2, accessRightManager.saveRoleAndResource(roleId, r1 + "," + r1 + "1," + r2 + "4"));
        Map<String, Long> granted = new HashMap<String, Long>();
        for (Resource resource : accessRightManager.getResourceListByRoleId(roleId)) {
            granted.put(resource.getId(), resource.getOperations());
        }
        assertEquals(Long.valueOf(1L), granted.get(r1));
        assertEquals(Long.valueOf(4L), granted.get(r2));

        // Saving only r2 + "8" replaces the earlier grants: r1 is gone and r2 becomes 8, not 4 | 8
        // = 12.
        accessRightManager.saveRoleAndResource(roleId, r2 + "8");
        List<Resource> resources = accessRightManager.getResourceListByRoleId(roleId);
        assertEquals(1, resources.size());
        assertEquals(Long.valueOf(8L), resources.get(0).getOperations());
    }
}
