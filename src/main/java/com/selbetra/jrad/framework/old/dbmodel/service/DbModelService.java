package com.selbetra.jrad.framework.old.dbmodel.service;

import com.selbetra.jrad.framework.old.dbmodel.bo.DbModel;

import java.util.List;

/**
 * Service view of DB models. DbModelServiceImpl hands each call to a DbModelDao.
 */
public interface DbModelService {

    /** Find all db models */
    public List<DbModel> findAllDbModels();

    /** Find the db model by its name */
    public DbModel findDbModelByName(String name);
}
