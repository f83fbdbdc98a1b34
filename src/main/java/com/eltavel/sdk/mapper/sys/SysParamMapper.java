/*
 * Reads the value column of the sys_param row with the given name and tenant, or null when there
 * is no such row.
 */
package com.eltavel.sdk.mapper.sys;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface SysParamMapper {

    @Select("select value from sys_param where name = #{name} and tenant_id = #{tenantId}")
    String selectByNameReturnValue(String name, Integer tenantId);
}
