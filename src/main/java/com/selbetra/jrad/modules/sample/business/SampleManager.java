/*
 * Declares the business operations on Sample records: insert returns a String, update and delete
 * return int counts, and the lookups return either a single Sample or a QueryResult.
 */
package com.selbetra.jrad.modules.sample.business;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.sample.filter.SampleFilter;
import com.selbetra.jrad.modules.sample.model.Sample;

import java.util.Date;
import java.util.List;

public interface SampleManager {
    String insertSample(Sample sample);

    int updateSample(Sample sample);

    int deleteSample(String sampleId);

    int batchDeleteSample(List<String> sampleIds);

    Sample findSampleById(String sampleId);

    QueryResult<Sample> findSamplesByName(String name);

    QueryResult<Sample> findSamplesByTimeCreated(Date beginTime, Date endTime);

    /**
     * The general search takes a caller-built SampleFilter, while the two finders above take plain
     * values instead.
     */
    QueryResult<Sample> findSamples(SampleFilter filter);
}
