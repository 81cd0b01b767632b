/*
 * Holds one database model built from configuration: its name, table, plural name, title, a
 * primary key, foreign keys and all properties. The key and each foreign key are also put into the
 * property map, so getProperties and getPropertyByName see every attribute, while getPk and getFks
 * give typed access to the key parts.
 */
package com.selbetra.jrad.framework.old.dbmodel.bo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库模型，包含主键、外键及普通属性。
 */
public class DbModel {

    private String name = null;
    private String table = null;
    private String pluralName = null;
    private String title = null;

    private PkProperty pk = null;
    private List<FkProperty> fks = new ArrayList<FkProperty>();
    /**
     * Keyed by property name and kept in insertion order; putting a name that is already present
     * replaces the value but keeps its first position.
     */
    private Map<String, Property> properties = new LinkedHashMap<String, Property>();

    public DbModel() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getPluralName() {
        return pluralName;
    }

    public void setPluralName(String pluralName) {
        this.pluralName = pluralName;
    }

    public PkProperty getPk() {
        return pk;
    }

    /**
     * 设置主键属性，并把其加入到property集合中。
     */
    public void setPk(PkProperty pk) {
        addProperty(pk);
        this.pk = pk;
    }

    public List<FkProperty> getFks() {
        return this.fks;
    }

    /**
     * 把一个外键属性加入到外键集合，同时也加入到property集合中。
     */
    public void addFk(FkProperty fk) {
        addProperty(fk);
        this.fks.add(fk);
    }

    public List<Property> getProperties() {
        // Returns a fresh list, so callers cannot change the map through it.
        return new ArrayList<Property>(this.properties.values());
    }

    public void addProperty(Property property) {
        // The owner link is set before storing, so every property reachable from this model points
        // back to it.
        property.setModel(this);
        this.properties.put(property.getName(), property);
    }

    public Property getPropertyByName(String name) {
        return this.properties.get(name);
    }

}
