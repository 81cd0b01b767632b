/*
 * Checks name conversion between snake_case column names and camelCase property names.
 * column2Property and property2Column must invert each other on every listed pair, and
 * SqlJavaNameUtil.getVariableName must agree with column2Property. The second test covers
 * upper-case column labels, a snake_case input that property2Column leaves unchanged, and a
 * capitalised type name.
 */
package com.selbetra.util.database.convert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SqlTypeHelperTest {

    @Test
    public void columnAndPropertyNamesAreInverse() {
        String[][] pairs = {{"created_time", "createdTime"}, {"is_deleted", "isDeleted"}, {"id", "id"},
                {"attach_path_map_expr", "attachPathMapExpr"}};
        for (String[] pair : pairs) {
            assertEquals(pair[1], SqlTypeHelper.column2Property(pair[0]));
            assertEquals(pair[0], SqlTypeHelper.property2Column(pair[1]));
            assertEquals(pair[1], SqlJavaNameUtil.getVariableName(pair[0], false));
        }
    }

    @Test
    public void upperCaseLabelsAndSnakeCaseNamesAreAccepted() {
        assertEquals("displayName", SqlTypeHelper.column2Property("DISPLAY_NAME"));
        assertEquals("login", SqlTypeHelper.column2Property("LOGIN"));
        assertEquals("role_id", SqlTypeHelper.property2Column("role_id"));
        assertEquals("ModifiedBy", SqlJavaNameUtil.getJavaTypeName("modified_by", false));
    }
}
