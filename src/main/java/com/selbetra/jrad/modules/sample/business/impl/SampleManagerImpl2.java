/*
 * Implements SampleManager directly on the generic BusinessDao, passing Sample.class with each
 * call so the DAO knows which entity type to read or write. The finders build a SampleFilter the
 * same way SampleManagerImpl does, but hand it to findObjectsByFilter. insertSample returns the id
 * held by the sample object itself instead of a value returned by the DAO.
 */
package com.selbetra.jrad.modules.sample.business.impl;

import com.selbetra.jrad.base.database.dao.business.BusinessDao;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.sample.business.SampleManager;
import com.selbetra.jrad.modules.sample.filter.SampleFilter;
import com.selbetra.jrad.modules.sample.model.Sample;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 *
 * 示例2:通过注入BusinessDao来使用接口方法
 */
public class SampleManagerImpl2 implements SampleManager {

	/**
	 * Spring injects this DAO; nothing in this class works without it.
	 */
	@Autowired
	private BusinessDao businessDao;

	@Override
	public String insertSample(Sample sample) {
		// The DAO's return value is ignored; the result is whatever sample.getId() holds after the
		// insert.
		businessDao.insertObject(sample);
		return sample.getId();
	}

	@Override
	public int updateSample(Sample sample) {
		return businessDao.updateObject(sample);
	}

	@Override
	public int deleteSample(String sampleId) {
		// The entity class tells the DAO which type the plain id refers to.
		return businessDao.deleteObject(Sample.class, sampleId);
	}

	@Override
	public Sample findSampleById(String sampleId) {
		return businessDao.findObjectById(Sample.class, sampleId);
	}

	@Override
	public QueryResult<Sample> findSamplesByName(String name) {
		SampleFilter filter = new SampleFilter();
		filter.setName(name);
		return businessDao.findObjectsByFilter(Sample.class, filter);
	}



	@Override
	public QueryResult<Sample> findSamplesByTimeCreated(Date beginTime, Date endTime) {

		// Builds a filter holding only the two time bounds, passed as given with no ordering or
		// null check.
		SampleFilter filter = new SampleFilter();
		filter.setCreatedTimeBegin(beginTime);
		filter.setCreatedTimeEnd(endTime);
		return businessDao.findObjectsByFilter(Sample.class, filter);
	}

	@Override
	public QueryResult<Sample> findSamples(SampleFilter filter) {
		return businessDao.findObjectsByFilter(Sample.class, filter);
	}

	@Override
	public int batchDeleteSample(List<String> sampleIds) {
		// Deletes all given ids in one DAO call and returns its count.
		return businessDao.batchDeleteObjects(Sample.class, sampleIds);
	}


}
