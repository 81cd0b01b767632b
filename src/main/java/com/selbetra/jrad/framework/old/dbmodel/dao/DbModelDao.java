package com.selbetra.jrad.framework.old.dbmodel.dao;

import com.selbetra.jrad.framework.old.dbmodel.bo.DbModel;

import java.util.List;

/**
 * Read access to DB models by name. XmlDbModelDao and DbmsDbModelDao implement it.
 */
public interface DbModelDao {

    /**
     * Find all DB models.
     * @return all DB models
     */
    public List<DbModel> findAllDbModels();

    /**
     * Find the DB model by its name.
     * @param name Entity name, such as "User"
     * @return DB model
     */
    public DbModel findDbModelByName(String name);

}
