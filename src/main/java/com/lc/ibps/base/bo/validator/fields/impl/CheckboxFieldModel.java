/*
 * Describes a checkbox field whose validators are the default required check followed by an item
 * check appended to the list DefaultFieldModel builds.
 */
package com.lc.ibps.base.bo.validator.fields.impl;

import com.lc.ibps.api.bo.constants.FieldType;
import com.lc.ibps.base.bo.validator.constraints.IValidator;
import com.lc.ibps.base.bo.validator.constraints.impl.ItemValidator;

import java.util.List;

/**
 * 复选框字段解析。
 */
public class CheckboxFieldModel extends DefaultFieldModel {

	@Override
	public String getType() {
		return FieldType.CHECKBOX.key();
	}

	@Override
	public List<IValidator> getValidators() {
		List<IValidator> validators= super.getValidators();
		
		validators.add(new ItemValidator());
		return validators;
	}
	
}
