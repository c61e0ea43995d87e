/*
 * Describes a date picker field whose validators are the default required check followed by a date
 * check appended to the list the parent class builds.
 */
package com.lc.ibps.base.bo.validator.fields.impl;

import com.lc.ibps.api.bo.constants.FieldType;
import com.lc.ibps.base.bo.validator.constraints.IValidator;
import com.lc.ibps.base.bo.validator.constraints.impl.DateValidator;

import java.util.List;

/**
 * 日期字段解析。
 */
public class DatePickerFieldModel extends DefaultFieldModel {

	@Override
	public String getType() {
		return FieldType.DATE_PICKER.key();
	}

	@Override
	public List<IValidator> getValidators() {
		List<IValidator> validators= super.getValidators();
		
		validators.add(new DateValidator());
		return validators;
	}
}
