/*
 * MyBatis mapper for SysDrugGiveWarningLogEntity; it declares no methods, so its insert, select,
 * update and delete all come from MyBatis-Plus BaseMapper.
 */
package com.eltavel.sdk.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.eltavel.sdk.entity.SysDrugGiveWarningLogEntity;
import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysDrugGiveWarningLogMapper extends BaseMapper<SysDrugGiveWarningLogEntity> {
}
