/*
 * Spring validator for form data objects. It rejects an empty object outright, then reads the
 * "fields" array from the object's JSON form options and hands field-level checking to a
 * DataObjectValidatorService built from that array.
 */
package com.lc.ibps.base.bo.validator;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * 自定义对象验证。
 * 
 */
public class DataObjectValidator implements Validator {

	@Override
	public boolean supports(Class<?> clazz) {
		return IDataObject.class.isAssignableFrom(clazz);
	}

	/*
	 * @see org.springframework.validation.Validator#validate(java.lang.Object, org.springframework.validation.Errors)
	 */
	@Override
	public void validate(Object model, Errors errors) {
		IDataObject dataObject = (IDataObject) model;
		// An empty object is reported against "dataObject" with code "error.required", and nothing
		// further is checked.
		if (BeanUtils.isEmpty(dataObject)) {
			errors.rejectValue("dataObject", "error.required", "表单数据为空");
			return;
		}

		String formOptions = dataObject.getFormOptions();
		// Without form options there are no field rules, so the object passes.
		if (JsonUtil.isEmpty(formOptions)) {
			return;
		}

		JSONArray optionArr = JsonUtil.getJSONArray(JSONObject.fromObject(formOptions), "fields");

		DataObjectValidatorService validatorService = new DataObjectValidatorService(optionArr);
		validatorService.validate(dataObject, errors);
	}
}
