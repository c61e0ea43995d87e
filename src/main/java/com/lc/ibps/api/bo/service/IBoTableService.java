/*
 * Resolves the physical table model for a definition code at a given version.
 */
package com.lc.ibps.api.bo.service;

import com.lc.ibps.base.framework.table.model.Table;

/**
 * 业务对象表服务
 */
public interface IBoTableService {

	Table getByDefCode(String defCode, Integer version);
}
