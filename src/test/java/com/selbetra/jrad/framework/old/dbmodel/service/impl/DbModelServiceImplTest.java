/*
 * Tests that the database-model service loads the Sample model and that its properties match the
 * columns of the live sample table, in order, using the jdbc template inherited from
 * DbTestSupport. A second test builds a UiModelXmlLoader on the class root path with a false flag
 * and expects it to find no models.
 */
package com.selbetra.jrad.framework.old.dbmodel.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbetra.jrad.framework.old.dbmodel.bo.DbModel;
import com.selbetra.jrad.framework.old.dbmodel.bo.Property;
import com.selbetra.jrad.framework.old.dbmodel.service.DbModelService;
import com.selbetra.jrad.framework.uimodel.dao.impl.UiModelXmlLoader;
import com.selbetra.jrad.test.DbTestSupport;
import com.selbetra.util.database.convert.SqlTypeHelper;
import com.selbetra.util.reflect.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 类路径 dbmodel/*.xml 中的数据库模型
 */
public class DbModelServiceImplTest extends DbTestSupport {

    @Autowired
    private DbModelService dbModelService;

    @Test
    public void sampleModelHasItsIdAndAPropertyPerColumn() {
        DbModel model = dbModelService.findDbModelByName("Sample");
        assertEquals("sample", model.getTable());
        assertEquals("samples", model.getPluralName());
        assertEquals("id", model.getPk().getName());
        assertEquals("uuid32", model.getPk().getIdGenerator());

        // Property names are collected in declaration order, so the list equality below checks
        // column order as well as names.
        List<String> names = new ArrayList<String>();
        for (Property property : model.getProperties()) {
            names.add(property.getName());
        }
        List<String> columns = new ArrayList<String>();
        // The current schema comes from MySQL's database(), and ordering by ordinal_position keeps
        // table order; each name is passed through SqlTypeHelper.column2Property so it compares
        // with property names.
        for (String column : jdbc.queryForList("select column_name from information_schema.columns"
                + " where table_schema = database() and table_name = 'sample' order by ordinal_position", String.class)) {
            columns.add(SqlTypeHelper.column2Property(column));
        }
        assertEquals(columns, names);
        // The Sample model must also be the first entry of the full model list.
        assertEquals(model, dbModelService.findAllDbModels().get(0));
    }

    @Test
    public void uiModelXmlLoaderAnswersWithNoModels() {
        UiModelXmlLoader loader = new UiModelXmlLoader(ResourceUtils.getClassRootPath(UiModelXmlLoader.class), false);
        assertTrue(loader.getAllUiModels().isEmpty());
        assertNull(loader.getUiModelByName("Sample"));
    }
}
