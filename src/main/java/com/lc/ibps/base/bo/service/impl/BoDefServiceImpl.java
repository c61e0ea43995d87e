/*
 * Looks up business object definitions by code, by code and version, or by id, each as a direct
 * call to the injected repository. load tries the id first and falls back to the code, then has
 * the repository attach attributes to whatever it found. findParents turns an id into that
 * definition's code and asks the repository for the sub data type definitions filed under that
 * code.
 */
package com.lc.ibps.base.bo.service.impl;

import com.lc.ibps.api.bo.model.IBoDef;
import com.lc.ibps.api.bo.service.IBoDefService;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：业务对象定义服务类
 * </pre>
 */
@Service
public class BoDefServiceImpl implements IBoDefService {
	@Resource
	private BoDefRepository boDefRepository;
	

	@Override
	public BoDefPo getByCode(String code) {
		return boDefRepository.getByCode(code);
	}

	@Override
	public BoDefPo getByCode(String code, Integer version) {
		return boDefRepository.getByCode(code, version);
	}

	@Override
	public BoDefPo getById(String id) {
		return boDefRepository.getByDefId(id);
	}

	@Override
	public BoDefPo load(String code, String id) {
		BoDefPo po = null;
		// An id takes priority, and the code is tried only when the id lookup returns nothing.
		if(StringUtil.isNotEmpty(id)){
			po = getById(id);
			if(StringUtil.isNotEmpty(code) && BeanUtils.isEmpty(po)){
				po = getByCode(code);
			}
		}else if(StringUtil.isNotEmpty(code)){
			po = getByCode(code);
		}
		
		// po is still null here when neither argument was given or matched, and that null is
		// passed to loadAttr as is.
		return boDefRepository.loadAttr(po);
	}

	public List<IBoDef> findParents(String id) {
		BoDefPo po = null;
		if(StringUtil.isNotEmpty(id)){
			po = getById(id);
		}
		// With no id or no matching definition, the list stays null and the method returns an
		// empty list rather than null.
		List<BoDefPo> list = BeanUtils.isEmpty(po) ? null : boDefRepository.findByCode(po.getCode(), BoDefRepository.DATA_TYPE_SUB);
		List<IBoDef> result = new ArrayList<IBoDef>();
		if(!BeanUtils.isEmpty(list)){
			for(BoDefPo boDefPo:list){
				result.add(boDefPo);
			}
		}
		
		return result;
	}

}
