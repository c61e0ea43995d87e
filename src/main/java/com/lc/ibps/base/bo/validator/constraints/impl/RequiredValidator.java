/*
 * Fails a field only when its "required" option converts to true and the value is empty; any other
 * option value, including a missing one, passes every value.
 */
package com.lc.ibps.base.bo.validator.constraints.impl;

import com.lc.ibps.base.bo.validator.constraints.AbstractValidator;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringConverter;

import net.sf.json.JSONObject;

/**
 * 必填验证器。
 */
public class RequiredValidator extends AbstractValidator {
	private Boolean required=false;

	@Override
	public void initialize(Object value, JSONObject option) {
		super.initialize(value, option);
		required=StringConverter.toBoolean(getFieldOptionByKey("required"));
	}

	@Override
	public boolean isValid() {
		// The null check guards the unboxing of the Boolean in the comparison.
		if(required!=null && required==true){
			return BeanUtils.isNotEmpty(this.value);
		}
		return true;
	}

	@Override
	public String getMessage() {
		return "必填";
	}

	@Override
	public String getCode() {
		return "required";
	}
}
