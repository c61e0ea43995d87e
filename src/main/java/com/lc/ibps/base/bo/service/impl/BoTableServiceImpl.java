/*
 * Returns the data object table of a business object definition for a given definition code and
 * version, passed straight through to the injected repository.
 */
package com.lc.ibps.base.bo.service.impl;

import com.lc.ibps.api.bo.service.IBoTableService;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.bo.repository.BoTableRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：数据对象服务
 * </pre>
 */
@Service
public class BoTableServiceImpl implements IBoTableService {
	@Resource
	private BoTableRepository boTableRepository;
	
	
	@Override
	public BoTablePo getByDefCode(String defCode, Integer version) {
		return boTableRepository.getByDefCode(defCode, version);
	}

}
