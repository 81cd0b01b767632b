/*
 * Implements SampleManager by delegating each call to an injected SampleService. The two
 * convenience finders build a SampleFilter holding only their arguments and route it through the
 * same findSamplesByFilter call as findSamples. Results and counts come back from the service
 * unchanged.
 */
package com.selbetra.jrad.modules.sample.business.impl;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.sample.business.SampleManager;
import com.selbetra.jrad.modules.sample.filter.SampleFilter;
import com.selbetra.jrad.modules.sample.model.Sample;
import com.selbetra.jrad.modules.sample.service.SampleService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 示例1:通过自定义Service来完成并非继承过来的接口方法
 */

public class SampleManagerImpl implements SampleManager {

	/**
	 * Injected by Spring, so it is null if the class is created with new outside the container,
	 * and every method then fails.
	 */
	@Autowired
	private SampleService sampleService;

	@Override
	public String insertSample(Sample sample) {
		return sampleService.insertSample(sample);
	}

	@Override
	public int updateSample(Sample sample) {
		return sampleService.updateSample(sample);
	}

	@Override
	public int deleteSample(String sampleId) {
		return sampleService.deleteSample(sampleId);
	}

	@Override
	public Sample findSampleById(String sampleId) {
		return sampleService.findSampleById(sampleId);
	}

	@Override
	public QueryResult<Sample> findSamplesByName(String name) {
		// Only the name is set; every other filter field keeps its default.
		SampleFilter filter = new SampleFilter();
		filter.setName(name);
		return sampleService.findSamplesByFilter(filter);
	}

	@Override
	public QueryResult<Sample> findSamplesByTimeCreated(Date beginTime, Date endTime) {
		// Both bounds are passed through as given, including null, with no check that beginTime is
		// before endTime.
		SampleFilter filter = new SampleFilter();
		filter.setCreatedTimeBegin(beginTime);
		filter.setCreatedTimeEnd(endTime);
		return sampleService.findSamplesByFilter(filter);
	}

	@Override
	public QueryResult<Sample> findSamples(SampleFilter filter) {
		return sampleService.findSamplesByFilter(filter);
	}

	@Override
	public int batchDeleteSample(List<String> sampleIds) {
		// Delegates to the service method named batchDeleteSamples, which is plural, unlike this
		// method.
		return sampleService.batchDeleteSamples(sampleIds);
	}
}
