/*
 * MyBatis mapper for TestEntity that inherits BaseMapper CRUD and adds four queries; the service
 * feeds the strings returned by getDataBySetlId into getHsUploadLogByPreNo.
 */
package com.eltavel.sdk.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.eltavel.sdk.entity.OutPrescriptionEntity;
import com.eltavel.sdk.entity.TestEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TestMapper extends BaseMapper<TestEntity> {

    List<TestEntity> getList(TestEntity data);

    List<OutPrescriptionEntity> sendSinglePrescription();

    List<String> getDataBySetlId(List<String> list);

    List<String> getHsUploadLogByPreNo(List<String> list);
}
