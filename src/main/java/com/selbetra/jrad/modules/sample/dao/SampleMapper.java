/*
 * Declares a MyBatis mapper for Sample. @Param names the id argument for its statement, and the
 * filter query takes a QueryContext and returns a plain List.
 */
package com.selbetra.jrad.modules.sample.dao;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.modules.sample.model.Sample;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@Mapper
public interface SampleMapper {

    Sample findSampleById(@Param("id") String id);

    List<Sample> findSamplesByFilter(QueryContext queryContext);

}
