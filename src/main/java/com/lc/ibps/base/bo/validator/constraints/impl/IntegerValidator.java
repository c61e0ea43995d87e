/*
 * Checks, only when the integer option is true, that a non-empty value matches the integer pattern
 * of RegExpValidatorUtils. The error code is always "integer".
 */
package com.lc.ibps.base.bo.validator.constraints.impl;

import com.lc.ibps.base.bo.validator.constraints.AbstractValidator;
import com.lc.ibps.base.bo.validator.utils.RegExpValidatorUtils;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringConverter;

import net.sf.json.JSONObject;

/**
 * 整型验证器。
 * 
 */
public class IntegerValidator extends AbstractValidator {
	/**
	 * 是否为整形验证。
	 */
	private Boolean isInteger = false;
	
	@Override
	public void initialize(Object value, JSONObject option) {
		super.initialize(value, option);
		isInteger = StringConverter.toBoolean(this.getFieldOptionByKey("integer"));
	}
	
	@Override
	public boolean isValid() {
		// An empty value passes whether or not the option is set.
		if (!isInteger||BeanUtils.isEmpty(value)) {
			return true;
		}
		return RegExpValidatorUtils.isInteger(value.toString());
	}
	
	@Override
	public String getMessage() {
		return "必须填写整数";
	}
	
	@Override
	public String getCode() {
		return "integer";
	}

}
