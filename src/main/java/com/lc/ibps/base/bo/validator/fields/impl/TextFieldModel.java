/*
 * Describes a text field checked by the inherited required check, then a length check, then a
 * pattern check, in that list order, on a fresh list from DefaultFieldModel.
 */
package com.lc.ibps.base.bo.validator.fields.impl;

import com.lc.ibps.api.bo.constants.FieldType;
import com.lc.ibps.base.bo.validator.constraints.IValidator;
import com.lc.ibps.base.bo.validator.constraints.impl.LengthValidator;
import com.lc.ibps.base.bo.validator.constraints.impl.PatternValidator;

import java.util.List;

/**
 * 字段解析。

 */
public class TextFieldModel extends DefaultFieldModel {

	@Override
	public String getType() {
		return FieldType.TEXT.key();
	}

	@Override
	public List<IValidator> getValidators() {
		List<IValidator> validators= super.getValidators();
		validators.add(new LengthValidator());
		validators.add(new PatternValidator());
		
		return validators;
	}
	
}
