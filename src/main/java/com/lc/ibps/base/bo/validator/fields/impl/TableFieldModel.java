/*
 * Describes the sub-table field type and supplies the validator that checks its row data.
 */
package com.lc.ibps.base.bo.validator.fields.impl;

import com.lc.ibps.api.bo.constants.FieldType;
import com.lc.ibps.base.bo.validator.constraints.IValidator;
import com.lc.ibps.base.bo.validator.constraints.impl.TableValidator;
import com.lc.ibps.base.bo.validator.fields.AbstractFieldModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 子表字段解析。
 */
public class TableFieldModel extends AbstractFieldModel {

	@Override
	public String getType() {
		return FieldType.TABLE.key();
	}

	@Override
	public List<IValidator> getValidators() {
		// Each call builds a new validator, which still needs initialize before it is used.
		List<IValidator> validators=new ArrayList<>();
		validators.add(new TableValidator());
		return validators;
	}

}
