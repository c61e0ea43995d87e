/*
 * Checks the character length of a value against the max_length and min_length entries of
 * field_options. initialize reads the bounds and rejects negative or inverted pairs. isValid then
 * sets the code to rangelength, maxlength or minlength from the bounds present. getErrorArgs and
 * getMessage follow that code: the label is argument 0 and the bounds sit at 1 and 2, matching the
 * {1} and {2} placeholders. Because the code is set in isValid, it must run before the message
 * methods.
 */
package com.lc.ibps.base.bo.validator.constraints.impl;

import com.lc.ibps.base.bo.validator.constraints.AbstractValidator;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringConverter;

import java.util.List;

import net.sf.json.JSONObject;

/**
 * 长度验证器。
 * 
 */
public class LengthValidator extends AbstractValidator {
	/**
	 * 最大长度。
	 */
	private Integer max;
	/**
	 * 最小长度。
	 */
	private Integer min;
	
	/**
	 * Kept as rangelength until isValid picks the case, so the message methods give range output
	 * if called first.
	 */
	private String code = "rangelength";
	
	@Override
	public boolean isValid() {
		if((max==null&&min==null)||BeanUtils.isEmpty(value)){
			return true;
		}
		
		// Length is counted on toString() in UTF-16 units, so "hello" gives 5.
		int current = value.toString().length();
		//最大值最小值都存在的情况
		if(BeanUtils.isNotEmpty(max)&&BeanUtils.isNotEmpty(min)){
			code = "rangelength";
			// With min 2 and max 4, "hello" (5) fails and "abc" (3) passes.
			if(current<min||current>max){
				return false;
			}
		}else if(BeanUtils.isNotEmpty(max)&&BeanUtils.isEmpty(min)){
			code = "maxlength";
			if(current>max){
				return false;
			}
		}else{
			code = "minlength";
			if(current<min){
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public List<Object> getErrorArgs() {
		List<Object> errorArgs = super.getErrorArgs();
		if(code.equalsIgnoreCase("maxlength")){
			errorArgs.add(this.max);
		}else if(code.equalsIgnoreCase("minlength")){
			errorArgs.add(this.min);
		}else{
			errorArgs.add(this.min);
			errorArgs.add(this.max);
		}
		return errorArgs;
	}
	
	@Override
	public void initialize(Object value, JSONObject option) {
		super.initialize(value, option);
		
		max = StringConverter.toInteger(this.getFieldOptionByKey("max_length")) ;
		min = StringConverter.toInteger(this.getFieldOptionByKey("min_length")) ;
		
		// Checked only when both bounds are set, so a single negative bound is not rejected here.
		if(max!=null&&min!=null) {
			if(min<0) throw new IllegalArgumentException("The min parameter cannot be negative.");  
	        if(max<0) throw new IllegalArgumentException("The max parameter cannot be negative.");
	        // Rejects pairs where max is below min, for example min 5 and max 3.
	        if(max<min) throw new IllegalArgumentException("The length cannot be negative.");  
		}
		
	}
	
	@Override
	public String getMessage() {
		if(code.equalsIgnoreCase("maxlength")){
			// {1} is the first argument after the label, which is the max bound for this code.
			return "最多 {1} 个字符";
		}else if(code.equalsIgnoreCase("minlength")){
			return "最少 {1} 个字符";
		}else{
			// Used for rangelength: {1} is min and {2} is max.
			return "长度在 {1} 到 {2} 字符范围内";
		}
		
	}
	@Override
	public String getCode() {
		return code;
	}

}
