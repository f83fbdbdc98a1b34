/*
 * Exposes /test endpoints that read and write TestEntity rows through TestService, with @DS
 * choosing the mysql or mysql2 data source per method. One endpoint fetches drug details from the
 * system service over Feign for the current tenant. sendSinglePrescription runs both on a schedule
 * and on request. The main method is a standalone draw of six distinct numbers from 1 to 33 plus
 * one from 1 to 16.
 */
package com.eltavel.sdk.controller;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.eltavel.sdk.entity.TestEntity;
import com.eltavel.sdk.entity.request.SysDrugEntity;
import com.eltavel.sdk.feign.sys.SysServiceFeign;
import com.eltavel.sdk.service.TestService;
import com.eltavel.sdk.util.CommonRequest;
import com.eltavel.sdk.util.ResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @className TestController
 */
@RestController()
@RequestMapping("/test")
@AllArgsConstructor
@Slf4j
public class TestController {

    private final TestService testService;

    private final SysServiceFeign sysServiceFeign;

    /**
     * Supplies the tenant that listFeign forwards; all three final fields are set through the
     * Lombok-generated constructor.
     */
    private final CommonRequest commonRequest;

    @RequestMapping("/re/upload/data")
    public void reUploadData(@RequestBody List<String> list) {
        testService.reUploadData(list);
    }

    /**
     * The cron fires at second 0 of minutes 0 and 30 of every hour, such as 10:00:00 and 10:30:00,
     * and the same method is also reachable over HTTP.
     */
    @RequestMapping("/tt/mail")
    @DS("mysql")
    @Scheduled(cron = "0 0/30 * * * ? ")
    public void sendSinglePrescription() {
        testService.sendSinglePrescription();
    }

    /**
     * 查询全部数据
     *
     * @return
     */
    @GetMapping(value = "/pageList")
    @DS("mysql")
    public ResponseData<TestEntity> pageList() {
        // An empty lambda query adds no conditions, so every row is returned in one unpaged list.
        List<TestEntity> list = testService.list(Wrappers.<TestEntity>lambdaQuery());
        log.info("集合" + list);
        return ResponseData.success(list);
    }



    @GetMapping(value = "/pageListMysql2")
    @DS("mysql2")
    public ResponseData<TestEntity> pageListMysql2() {
        List<TestEntity> list = testService.list(Wrappers.<TestEntity>lambdaQuery());
        log.info("集合" + list);

        return ResponseData.success(list);
    }

    @GetMapping(value = "/list")
    @DS("mysql")
    public ResponseData<TestEntity> list(TestEntity testEntity) {
        List<TestEntity> list =  testService.getList(testEntity);

        return ResponseData.success(list);
    }

    @PostMapping(value = "/saveTest")
    @DS("mysql")
    public ResponseData saveTest(@RequestBody TestEntity testEntity) {
        // MyBatis-Plus updates when the entity's id matches an existing row and inserts otherwise;
        // the boolean is logged and returned even when false.
        boolean saved = testService.saveOrUpdate(testEntity);
        log.info("插入成功" + saved);
        return ResponseData.success(saved);
    }
    @PostMapping(value = "/listFeign")
    @DS("mysql")
    public ResponseData<SysDrugEntity> listFeign(@RequestBody SysDrugEntity drugEntity) {
        SysDrugEntity data = sysServiceFeign.drugIdDetails(drugEntity, commonRequest.getTenant()).getData();
        log.info("查询" + data);
        return ResponseData.success(data);
    }

    public static void main(String[] args) {
        Random random = new Random();
        Set<Integer> redBalls = new HashSet<>();

        // 生成6个不重复的红色球
        while (redBalls.size() < 6) {
            // nextInt(33) gives 0 to 32, so adding 1 yields 1 to 33; the set drops repeats, so the
            // loop keeps drawing until it holds six distinct values.
            int number = random.nextInt(33) + 1;
            redBalls.add(number);
        }

        List<Integer> sortedRedBalls = new ArrayList<>(redBalls);
        // HashSet order is unspecified, so the values are copied to a list and sorted ascending
        // before logging.
        Collections.sort(sortedRedBalls);

        // 生成1个蓝色球
        int blueBall = random.nextInt(16) + 1;

        // 通过Map封装结果
        Map<String, Object> result = new HashMap<>();
        result.put("redBalls", sortedRedBalls);
        result.put("blueBall", blueBall);

        log.info("红色球 redBalls:"+sortedRedBalls);
        log.info("蓝色球 blueBall:"+blueBall);
    }
}
