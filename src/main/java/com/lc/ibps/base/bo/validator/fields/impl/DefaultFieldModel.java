/*
 * Base field model that reports type "default" and has only a required check; subclasses call
 * getValidators here and append their own checks, so each call returns a new mutable list.
 */
package com.lc.ibps.base.bo.validator.fields.impl;

import com.lc.ibps.base.bo.validator.constraints.IValidator;
import com.lc.ibps.base.bo.validator.constraints.impl.RequiredValidator;
import com.lc.ibps.base.bo.validator.fields.AbstractFieldModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的字段模型。
 */
public class DefaultFieldModel  extends AbstractFieldModel{

	@Override
	public String getType() {
		return "default";
	}

	@Override
	public List<IValidator> getValidators() {
		
		List<IValidator> validators=new ArrayList<>();
		validators.add(new RequiredValidator());
		
		return validators;
	}

}
