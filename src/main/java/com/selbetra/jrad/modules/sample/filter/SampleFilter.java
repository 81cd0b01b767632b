package com.selbetra.jrad.modules.sample.filter;

import com.selbetra.jrad.base.database.dao.business.BusinessFilter;
import com.selbetra.jrad.base.database.dao.query.Operator;
import com.selbetra.jrad.base.database.dao.query.QueryParam;

/**
 * 示例查询条件
 */
public class SampleFilter extends BusinessFilter {

    //名称，模糊匹配
    @QueryParam(operator = Operator.contains)
    private String name;

    //类型，取值见数据字典ProductType
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
