/*
 * DbModelService that passes each call straight to the DbModelDao injected by Spring and returns
 * the result unchanged, including a null result from the DAO.
 */
package com.selbetra.jrad.framework.old.dbmodel.service.impl;

import com.selbetra.jrad.framework.old.dbmodel.bo.DbModel;
import com.selbetra.jrad.framework.old.dbmodel.dao.DbModelDao;
import com.selbetra.jrad.framework.old.dbmodel.service.DbModelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class DbModelServiceImpl implements DbModelService {

    /**
     * Null until Spring injects it, so calls made before injection throw NullPointerException.
     */
    @Autowired
    private DbModelDao dbModelDao = null;

    @Override
    public List<DbModel> findAllDbModels() {
        return this.dbModelDao.findAllDbModels();
    }

    @Override
    public DbModel findDbModelByName(String name) {
        return this.dbModelDao.findDbModelByName(name);
    }

}
