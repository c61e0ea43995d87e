/*
 * Checks that a numeric field value lies within optional inclusive bounds read from the field
 * options, and records which kind of bound applied so that the error message and arguments match
 * it. initialize must run before isValid. isValid must run before getErrorArgs or getMessage,
 * because both read the code that isValid sets.
 */
package com.lc.ibps.base.bo.validator.constraints.impl;

import com.lc.ibps.base.bo.validator.constraints.AbstractValidator;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringConverter;

import java.math.BigDecimal;
import java.util.List;

import net.sf.json.JSONObject;

/**
 * 范围验证器。
 *
 */
public class RangeValidator extends AbstractValidator {
	private BigDecimal max;
	private BigDecimal min;
	/**
	 * Stays "range" until isValid picks "range", "max" or "min"; getErrorArgs and getMessage
	 * branch on it.
	 */
	private String code="range";
	
	@Override
	public void initialize(Object value, JSONObject option) {
		super.initialize(value, option);
		max =StringConverter.toBigDecimal(getFieldOptionByKey("max"));
		min =StringConverter.toBigDecimal(getFieldOptionByKey("min"));
	}

	@Override
	public boolean isValid() {
		if((max==null && min==null) || BeanUtils.isEmpty(this.value)){
			return true;
		}
		
		BigDecimal v=StringConverter.toBigDecimal(this.value.toString());
		
		if(BeanUtils.isNotEmpty(max) && BeanUtils.isNotEmpty(min)){
			code="range";
			// The bounds are inclusive: with min 1 and max 10, a value of 10 passes and 10.5
			// fails.
			return (v.compareTo(max)==1 || v.compareTo(min)==-1)?false:true;
		}else if(BeanUtils.isNotEmpty(max) && BeanUtils.isEmpty(min)){
			code="max";
			return (v.compareTo(max)==1 )?false: true;
		}else{
			code="min";
			return (v.compareTo(min)==-1)?false:true;
		}
	}
	
	@Override
	public List<Object> getErrorArgs() {
		List<Object> errorArgs=super.getErrorArgs();
		if(code.equalsIgnoreCase("max")){
			errorArgs.add(max);
		}else if(code.equalsIgnoreCase("min")){
			errorArgs.add(min);
		}else{
			errorArgs.add(min);
			errorArgs.add(max);
		}
		return errorArgs;
	}
	
	@Override
	public String getMessage() {
		if(code.equalsIgnoreCase("max")){
			return "最大值 {1}";
		}else if(code.equalsIgnoreCase("min")){
			return "最小值 {1} ";
		}
		return "{0} 为 {1} 到 {2} 之间的数字";
	}

	@Override
	public String getCode() {
		return this.code;
	}
}
