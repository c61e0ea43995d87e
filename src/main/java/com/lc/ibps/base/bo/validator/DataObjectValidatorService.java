/*
 * Validates a data object field by field against JSON field definitions. The constructor indexes
 * the definitions by their "name" value. validate reads each indexed field's value from the data
 * object and passes it, the field's option and the shared Errors to ValidateUtils. The order of
 * fields follows HashMap iteration, so it is unspecified.
 */
package com.lc.ibps.base.bo.validator;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.validator.utils.ValidateUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.validation.Errors;

/**
 * 数据验证服务。
 * 
 */
public class DataObjectValidatorService {
	
	/**
	 * 字段映射。
	 */
	private Map<String, JSONObject> map = new HashMap<String, JSONObject>();
	
	public DataObjectValidatorService(JSONArray optionArr){
		loadFields(optionArr);
	}

	private void loadFields(JSONArray optionArr) {
		// An empty or missing array leaves the map empty, so validate then reports nothing.
		if (JsonUtil.isEmpty(optionArr)) {
			return;
		}

		for (Iterator<JSONObject> it = optionArr.iterator(); it.hasNext();) {
			// 按字段名加载
			JSONObject option = it.next();
			String name = JsonUtil.getString(option, "name");
			// Definitions that share a name overwrite each other, so the last one in the array
			// wins.
			map.put(name, option);
		}
	}

	/**
	 * 验证数据。
	 * 
	 * @param dataObject
	 * @param errors
	 */
	public void validate(IDataObject dataObject, Errors errors) {
		//循环所有字段进行验证。
		for(Map.Entry<String, JSONObject> entry:map.entrySet()){
			String fieldName = entry.getKey();
			JSONObject option = entry.getValue();
			Object value = dataObject.get(fieldName);
			ValidateUtils.validate(value, option, errors);
		}
	}
}
