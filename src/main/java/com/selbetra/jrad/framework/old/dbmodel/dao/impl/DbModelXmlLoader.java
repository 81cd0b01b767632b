/*
 * Builds DbModel objects from XML model files and keeps them in a map keyed by model name. The
 * base loader gets a directory and a hot-deploy flag, and this class supplies the "dbmodel"
 * subdirectory, the file-name pattern and reload. Each reload turns one parsed document into a
 * model with its key, foreign keys and plain properties. The getters read whatever the map holds
 * when they are called.
 */
package com.selbetra.jrad.framework.old.dbmodel.dao.impl;

import com.selbetra.jrad.framework.old.dbmodel.bo.DbModel;
import com.selbetra.jrad.framework.old.dbmodel.bo.FkProperty;
import com.selbetra.jrad.framework.old.dbmodel.bo.PkProperty;
import com.selbetra.jrad.framework.old.dbmodel.bo.Property;
import com.selbetra.util.deployment.HotDeployFilesLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * DbModel XML加载器，从配置文件中读取所有的DB存储对象
 */
public class DbModelXmlLoader extends HotDeployFilesLoader {

    private static final Logger logger = Logger.getLogger(DbModelXmlLoader.class);

    /**
     * Created on the first reload; until then the getters report no models.
     */
    private Map<String, DbModel> dbModelsMap; // map from model name to model object

    public DbModelXmlLoader(String baseDir, boolean hotDeploy) {
        super(baseDir, hotDeploy);
    }

    /**
     * Relative path of the model files to the base directory.
     */
    @Override
    protected String getRelativePath() {
        return "dbmodel";
    }

    @Override
    protected String getFilePattern() {
        // Regular expression for names ending in .xml; the backslash makes the dot literal.
        return ".*\\.xml";
    }

    /**
     * Return all DbModel entities.
     */
    public List<DbModel> getAllDbModels() {
        if (this.dbModelsMap == null) {
            return new ArrayList<DbModel>();
        }
        // Copies the values, so the returned list does not change when later reloads add or
        // replace models.
        return new ArrayList<DbModel>(this.dbModelsMap.values());
    }

    public DbModel getDbModelByName(String name) {
        return this.dbModelsMap != null ? this.dbModelsMap.get(name) : null;
    }

    /**
     * Parses one model document and registers the model under its name.
     */
    @SuppressWarnings("unchecked")
	protected void reload(Document doc) {
        DbModel dbModel = new DbModel();

        Element rootElem = doc.getRootElement();
        dbModel.setName(XmlHelper.getStringValue(rootElem, "name"));
        dbModel.setTable(XmlHelper.getStringValue(rootElem, "table"));
        dbModel.setPluralName(XmlHelper.getStringValue(rootElem, "plural-name"));

        // PkProperty
        Element idElem = rootElem.element("Id");
        PkProperty pkProperty = new PkProperty();
        pkProperty.setName(XmlHelper.getStringValue(idElem, "name"));
        pkProperty.setColumn(XmlHelper.getStringValue(idElem, "column"));
        pkProperty.setLength(XmlHelper.getIntegerValue(idElem, "length"));
        // Forces the key type to String whatever the XML says, the same value the PkProperty
        // constructor already sets.
        pkProperty.setType("java.lang.String"); // !!!! set ROW ID TYPE as String
        // The generator type is read from the Generator child of the Id element.
        pkProperty.setIdGenerator(XmlHelper.getStringValue(idElem.element("Generator"), "type"));
        // Properties go into the model in a fixed order: key first, then each FkProperty, then
        // each Property; for distinct names this is the order getProperties returns.
        dbModel.setPk(pkProperty);

        // FkProperty
        List<Element> fkElems = rootElem.elements("FkProperty");
        for(Element fkElem : fkElems) {
            FkProperty fk = new FkProperty();
            fk.setName(XmlHelper.getStringValue(fkElem, "name"));
            fk.setColumn(XmlHelper.getStringValue(fkElem, "column"));
            fk.setType(XmlHelper.getStringValue(fkElem, "type"));
            fk.setLength(XmlHelper.getIntegerValue(fkElem, "length"));
            // A missing unique attribute, or any text other than "true", gives false; a missing
            // length gives 0.
            fk.setUnique(XmlHelper.getBooleanValue(fkElem, "unique"));
            dbModel.addFk(fk);
        }

        // Property
        List<Element> propsElems = rootElem.elements("Property");
        for(Element propElem : propsElems) {
            Property property = new Property();
            property.setName(XmlHelper.getStringValue(propElem, "name"));
            property.setColumn(XmlHelper.getStringValue(propElem, "column"));
            property.setType(XmlHelper.getStringValue(propElem, "type"));
            property.setLength(XmlHelper.getIntegerValue(propElem, "length"));
            property.setUnique(XmlHelper.getBooleanValue(propElem, "unique"));
            dbModel.addProperty(property);
        }

        if(dbModelsMap == null) {
            dbModelsMap = new ConcurrentHashMap<String, DbModel>();
        }
        // A model with the same name as an earlier one replaces it. ConcurrentHashMap rejects null
        // keys, so a root element without a name attribute makes this put throw
        // NullPointerException.
        dbModelsMap.put(dbModel.getName(), dbModel);
    }

}
