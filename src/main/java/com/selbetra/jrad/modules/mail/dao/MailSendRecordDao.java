/*
 * MyBatis mapper for mail send records: insert a record, fetch a batch for resending, and update
 * success and processing status by ID.
 */
package com.selbetra.jrad.modules.mail.dao;

import com.selbetra.jrad.modules.mail.model.MailSendRecord;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@Mapper
public interface MailSendRecordDao {
    int insert(MailSendRecord mailSendRecord);

    List<MailSendRecord> selectNResend(@Param("querysize")int querySize);

    int updateSuccessStatusAndPrcesssStatus(@Param("id") String id, @Param("success") int success, @Param("processStatus") int processStatus);

    int updateProcessStatus(@Param("id") String id, @Param("processStatus") int processStatus);
}
