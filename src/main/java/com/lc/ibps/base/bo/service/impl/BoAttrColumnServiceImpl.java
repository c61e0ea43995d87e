/*
 * Looks up the column mappings of business-object attributes through the repository, rejecting an
 * empty definition ID or attribute code with BoBaseException before any query runs.
 */
package com.lc.ibps.base.bo.service.impl;

import com.lc.ibps.api.bo.model.IBoAttrColumn;
import com.lc.ibps.api.bo.service.IBoAttrColumnService;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.bo.repository.BoAttrColumnRepository;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：对象属性 ==> 字段服务实现类
 * </pre>
 */
@Service
public class BoAttrColumnServiceImpl implements IBoAttrColumnService {
	@Resource
	private BoAttrColumnRepository boAttrColumnRepository; 
	
	public List<IBoAttrColumn> findByDefId(String defId) {
		if(StringUtil.isEmpty(defId)){
			throw new BoBaseException("业务对象定义ID为空！");
		}
		
		// Each BoAttrColumnPo is itself an IBoAttrColumn, so the loop below only widens the
		// element type into a fresh list.
		List<BoAttrColumnPo> list = boAttrColumnRepository.findByDefId(defId);
		List<IBoAttrColumn> result = new ArrayList<IBoAttrColumn>();
		// When the repository yields no rows, the caller receives an empty list rather than the
		// repository's value.
		if(BeanUtils.isNotEmpty(list)){
			for(BoAttrColumnPo po:list){
				result.add(po);
			}
		}
		
		return result;
	}

	public IBoAttrColumn getByDefIdAttrCode(String defId, String attrCode) {
		
		if(StringUtil.isEmpty(defId)){
			throw new BoBaseException("业务对象定义ID为空！");
		}
		
		if(StringUtil.isEmpty(attrCode)){
			throw new BoBaseException("业务对象属性编码为空！");
		}
		
		// Both keys are checked first, so the repository only ever sees non-empty values; its
		// result is returned unchanged.
		return boAttrColumnRepository.getByDefIdAttrCode(defId,attrCode);
	}

}
