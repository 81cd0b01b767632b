package com.selbetra.jrad.framework.old.dbmodel.dao.impl;

import com.selbetra.jrad.framework.old.dbmodel.bo.DbModel;
import com.selbetra.jrad.framework.old.dbmodel.dao.DbModelDao;

import java.util.List;

/**
 * DbModelDao implementation whose two lookups return null for any argument, so callers must be
 * ready for a null list and a null model.
 */
public class DbmsDbModelDao implements DbModelDao {

    @Override
    public List<DbModel> findAllDbModels() {
        return null;
    }

    @Override
    public DbModel findDbModelByName(String entityName) {
        return null;
    }

}
