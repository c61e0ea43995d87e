/*
 * Describes a number field checked by the inherited required check, then a digits check, then a
 * range check, in that list order, on a fresh list from DefaultFieldModel.
 */
package com.lc.ibps.base.bo.validator.fields.impl;

import com.lc.ibps.api.bo.constants.FieldType;
import com.lc.ibps.base.bo.validator.constraints.IValidator;
import com.lc.ibps.base.bo.validator.constraints.impl.DigitsValidator;
import com.lc.ibps.base.bo.validator.constraints.impl.RangeValidator;

import java.util.List;

/**
 * 字段解析。
 */
public class NumberFieldModel extends DefaultFieldModel {

	@Override
	public String getType() {
		return FieldType.NUMBER.key();
	}

	@Override
	public List<IValidator> getValidators() {
		List<IValidator> validators= super.getValidators();
		validators.add(new DigitsValidator());
		validators.add(new RangeValidator());
		
		return validators;
	}
	
}
