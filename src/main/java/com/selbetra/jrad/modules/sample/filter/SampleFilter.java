/*
 * Query conditions for the sample list: name matched with contains, created_time bounded on both
 * sides by two fields mapped to the same column, and type with no QueryParam annotation. The
 * accessors are plain bean getters and setters.
 */
package com.selbetra.jrad.modules.sample.filter;

import com.selbetra.jrad.base.database.dao.business.BusinessFilter;
import com.selbetra.jrad.base.database.dao.query.Operator;
import com.selbetra.jrad.base.database.dao.query.QueryParam;

import java.util.Date;

/**
 * 示例查询条件
 */
public class SampleFilter extends BusinessFilter {

    //名称，模糊匹配
    @QueryParam(operator = Operator.contains)
    private String name;

    //类型，取值见数据字典ProductType
    private String type;

    //创建时间起，含
    @QueryParam(column = "created_time", operator = Operator.moreThanEquals)
    private Date createdTimeBegin;

    //创建时间止，含
    @QueryParam(column = "created_time", operator = Operator.lessThanEquals)
    private Date createdTimeEnd;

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

    public Date getCreatedTimeBegin() {
        return createdTimeBegin;
    }

    public void setCreatedTimeBegin(Date createdTimeBegin) {
        this.createdTimeBegin = createdTimeBegin;
    }

    /**
     * The end bound uses lessThanEquals, so if it is midnight of a day, records created later that
     * day fall outside the range.
     */
    public Date getCreatedTimeEnd() {
        return createdTimeEnd;
    }

    public void setCreatedTimeEnd(Date createdTimeEnd) {
        this.createdTimeEnd = createdTimeEnd;
    }
}
