/*
 * Service contract over MyBatis-Plus IService for TestEntity: a filtered list, a mail alert check,
 * and a re-upload of stored sale logs.
 */
package com.eltavel.sdk.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.eltavel.sdk.entity.TestEntity;

import java.util.List;

public interface TestService extends IService<TestEntity> {

    List<TestEntity> getList(TestEntity data);

    void sendSinglePrescription();

    void reUploadData(List<String> list);
}
