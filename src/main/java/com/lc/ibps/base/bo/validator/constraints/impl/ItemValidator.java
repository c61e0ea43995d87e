/*
 * Checks how many comma-separated items a value holds, using the min_mum and max_mum entries of
 * field_options. isValid chooses the code rangeitem, maxitem or minitem from the bounds that are
 * set. getErrorArgs and getCode depend on that choice, so they should be called after isValid.
 */
package com.lc.ibps.base.bo.validator.constraints.impl;

import com.lc.ibps.base.bo.validator.constraints.AbstractValidator;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringConverter;

import java.util.List;

import net.sf.json.JSONObject;

/**
 * 选项数量验证器。
 * 
 */
public class ItemValidator extends AbstractValidator {
	/**
	 * 最小条数。
	 */
	private Integer min;
	/**
	 * 最大条数。
	 */
	private Integer max;
	/**
	 * 错误消息引用key。
	 */
	private String code = "item";
	
	@Override
	public void initialize(Object value, JSONObject option) {
		super.initialize(value, option);
		min = StringConverter.toInteger(this.getFieldOptionByKey("min_mum"));
		max = StringConverter.toInteger(this.getFieldOptionByKey("max_mum"));
	}
	
	@Override
	public boolean isValid() {
		// A value with no bounds, or an empty value, always passes.
		if((max==null&&min==null)||BeanUtils.isEmpty(value)){
			return true;
		}
		
		// For example, "a,b,c" counts 3. String.split drops trailing empty parts, so "a,b," counts
		// 2.
		int current = value.toString().split(",").length;
		//最大值最小值都存在的情况
		if(BeanUtils.isNotEmpty(max)&&BeanUtils.isNotEmpty(min)){
			code = "rangeitem";
			if(current<min||current>max){
				return false;
			}
		}else if(BeanUtils.isNotEmpty(max)&&BeanUtils.isEmpty(min)){
			code = "maxitem";
			if(current>max){
				return false;
			}
		}else{
			code = "minitem";
			if(current<min){
				return false;
			}
		}
		
		return true;
	}
	
	public List<Object> getErrorArgs() {
		List<Object> errorArgs = super.getErrorArgs();
		if(code.equalsIgnoreCase("maxitem")){
			errorArgs.add(this.max);
		}else if(code.equalsIgnoreCase("minitem")){
			errorArgs.add(this.min);
		}else{
			errorArgs.add(this.min);
			errorArgs.add(this.max);
		}
		return errorArgs;
	}
	
	@Override
	public String getMessage() {
		return "请选择选项";
	}
	
	@Override
	public String getCode() {
		return code;
	}

}
