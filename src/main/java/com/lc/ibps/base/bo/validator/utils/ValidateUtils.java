/*
 * Checks one field, described by its JSON definition, against the validators of the model
 * FieldUtils picks for its field_type, recording the first failure in Spring's Errors. Returns
 * true only when a rejection was recorded; skipped fields, models without validators and passing
 * fields give false.
 */
package com.lc.ibps.base.bo.validator.utils;

import com.lc.ibps.api.bo.constants.FieldType;
import com.lc.ibps.base.bo.validator.constraints.IValidator;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.List;

import net.sf.json.JSONObject;

import org.springframework.validation.Errors;

public class ValidateUtils {
	public static boolean validate(Object target,JSONObject field,Errors errors){
		String fieldType = JsonUtil.getString(field, "field_type");
		String fieldOptionsText=JsonUtil.getString(field, "field_options");
		// Absent options become "{}" so parsing succeeds and both rights flags are read from an
		// empty object.
		fieldOptionsText=(StringUtil.isNotEmpty(fieldOptionsText))?fieldOptionsText:"{}";
		JSONObject fieldOptions=JSONObject.fromObject(fieldOptionsText);
		boolean hideRights = JsonUtil.getBoolean(fieldOptions, "hide_rights");
		boolean readRights = JsonUtil.getBoolean(fieldOptions,"read_rights");
		
		String fieldName = JsonUtil.getString(field, "name");
		boolean isVisibled = JsonUtil.getBool(field,"visible");
		// Hidden, invisible, hide-rights and read-rights fields are not validated.
		if (fieldType.equals(FieldType.HIDDEN.key())||!isVisibled||hideRights||readRights)  return false;
		
		
		List<IValidator> validators=FieldUtils.getFieldMode(fieldType).getValidators();
		if(BeanUtils.isEmpty(validators)) return false;
		for (IValidator validator : validators) {
			// Each validator needs the errors and the target set before isValid is called.
			validator.setErrors(errors);
			validator.initialize(target, field);
			if(!validator.isValid()){
				// The default message begins with the {0} placeholder, filled from the first error
				// argument.
				errors.rejectValue(fieldName, "errors."+validator.getCode(),
						BeanUtils.isNotEmpty(validator.getErrorArgs())?validator.getErrorArgs().toArray():null, 
						"{0} "+validator.getMessage());
				// Stops at the first failure, so a field gets at most one error.
				return true;
			}
		}
		return false;
	}
}
