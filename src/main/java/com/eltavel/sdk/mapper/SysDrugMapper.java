/*
 * MyBatis mapper returning the four columns of the sys_drug row that matches both id and
 * tenant_id, or null when no row matches.
 */
package com.eltavel.sdk.mapper;

import com.eltavel.sdk.entity.request.SysDrugEntity;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface SysDrugMapper {

    @Select("select id, drugs_name, import_type, syt_drug_name from sys_drug where id = #{id} and tenant_id = #{tenantId}")
    SysDrugEntity select(String id, String tenantId);
}
