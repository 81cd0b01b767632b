/*
 * Persists Sample entities through the shared CommonDao, stamping the creation or modification
 * time on the entity before insert and update, and passing every DAO result straight back to the
 * caller.
 */
package com.selbetra.jrad.modules.sample.service.impl;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.sample.filter.SampleFilter;
import com.selbetra.jrad.modules.sample.model.Sample;
import com.selbetra.jrad.modules.sample.service.SampleService;

import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Sample服务实现
 */
public class SampleServiceImpl implements SampleService {

    @Autowired
    private CommonDao commonDao;


    @Override
    public String insertSample(Sample sample) {
        // The creation time comes from the JVM clock and is set on the caller's object, so it is
        // part of what insertObject stores.
        sample.setCreatedTime(Calendar.getInstance().getTime());
        commonDao.insertObject(sample);
        // The id is read from the same object after insertObject, so any id the DAO assigns during
        // the insert is what the caller receives.
        return sample.getId();
    }

    @Override
    public int updateSample(Sample sample) {
        // Only the modification time is refreshed; the creation time on the passed object is sent
        // to updateObject as it stands.
        sample.setModifiedTime(Calendar.getInstance().getTime());
        return commonDao.updateObject(sample);
    }

    @Override
    public int deleteSample(String sampleId) {
        return commonDao.deleteObject(Sample.class, sampleId);
    }

    @Override
    public Sample findSampleById(String sampleId) {
        return commonDao.findObjectById(Sample.class, sampleId);
    }

    @Override
    public QueryResult<Sample> findSamplesByFilter(SampleFilter sampleFilter) {
        return commonDao.findObjectsByFilter(Sample.class, sampleFilter);
    }

    @Override
    public int batchDeleteSamples(List<String> ids) {
        return commonDao.batchDeleteObjects(Sample.class, ids);
    }

}
