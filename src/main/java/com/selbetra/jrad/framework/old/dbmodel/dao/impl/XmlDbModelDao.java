/*
 * DbModelDao backed by a DbModelXmlLoader that is rooted at this class's class root path with hot
 * deploy on. Both finders delegate to the loader, so their results reflect the models loaded so
 * far.
 */
package com.selbetra.jrad.framework.old.dbmodel.dao.impl;

import com.selbetra.jrad.framework.old.dbmodel.bo.DbModel;
import com.selbetra.jrad.framework.old.dbmodel.dao.DbModelDao;
import com.selbetra.util.reflect.ResourceUtils;

import java.util.List;

public class XmlDbModelDao implements DbModelDao {

    private DbModelXmlLoader xmlLoader = null;

    public XmlDbModelDao() {
        String baseDir = ResourceUtils.getClassRootPath(getClass());
        this.xmlLoader = new DbModelXmlLoader(baseDir, true);
    }

    @Override
    public List<DbModel> findAllDbModels() {
        return xmlLoader.getAllDbModels();
    }

    @Override
    public DbModel findDbModelByName(String name) {
        return xmlLoader.getDbModelByName(name);
    }

}
