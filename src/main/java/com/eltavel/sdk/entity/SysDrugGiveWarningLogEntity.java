/*
 * MyBatis-Plus entity of table sys_drug_give_warning_log: a Long id, three strings and an Integer,
 * with Lombok accessors.
 */
package com.eltavel.sdk.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("sys_drug_give_warning_log")
public class SysDrugGiveWarningLogEntity {
    private Long id;
    private String drugId;
    private String drugsName;
    private String code;
    private Integer createId;
}
