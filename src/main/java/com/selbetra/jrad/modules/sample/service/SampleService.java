/*
 * Declares the service that SampleManagerImpl delegates to. Every search goes through
 * findSamplesByFilter, and deletes return int counts.
 */
package com.selbetra.jrad.modules.sample.service;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.sample.filter.SampleFilter;
import com.selbetra.jrad.modules.sample.model.Sample;

import java.util.List;

public interface SampleService {
    String insertSample(Sample sample);

    int updateSample(Sample sample);

    int deleteSample(String sampleId);

    int batchDeleteSamples(List<String> sampleIds);

    Sample findSampleById(String sampleId);

    QueryResult<Sample> findSamplesByFilter(SampleFilter filter);
}
