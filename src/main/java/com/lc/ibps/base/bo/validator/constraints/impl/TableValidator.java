/*
 * Validates sub-table data, given as a JSON array of row objects. It first checks that a required
 * table is not empty. Then each configured column is checked against every row through
 * ValidateUtils, which receives this.errors.
 */
package com.lc.ibps.base.bo.validator.constraints.impl;

import com.jayway.jsonpath.JsonPath;
import com.lc.ibps.base.bo.validator.constraints.AbstractValidator;
import com.lc.ibps.base.bo.validator.utils.ValidateUtils;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringConverter;

import java.util.Iterator;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 子表的验证器。
 */
public class TableValidator extends AbstractValidator {
	private Boolean required=false;
	private String code="required";
	private String columns;
	private String label;
	
	@Override
	public void initialize(Object value, JSONObject option) {
		super.initialize(value, option);
		required=StringConverter.toBoolean(getFieldOptionByKey("required"));
		columns=getFieldOptionByKey("columns");
		label=getOptionByKey("label");
	}

	@Override
	public boolean isValid() {
		// A required table with no rows fails at once. A table that is not required skips this
		// check.
		if (required && isValueEmpty()) {
			return false;
		}
		
		validateColumns();
		return true;
	}

	private boolean isValueEmpty() {
		if (BeanUtils.isEmpty(this.value)) {
			return true;
		}
		return false;
	}

	public boolean validateColumns() {
		if (JsonUtil.isEmpty(columns) || isValueEmpty()) {
			return true;
		}
		
		// columns holds a JSON array of column option objects, and value holds the rows. For
		// example, two columns and three rows give up to six checks.
		JSONArray colArray = JSONArray.fromObject(columns);
		JSONArray dataList = JSONArray.fromObject(this.value);

		for (Iterator col = colArray.iterator(); col.hasNext();) {
			JSONObject cJson = (JSONObject) col.next();
			String name = JsonUtil.getString(cJson, "name");

			for (Object data : dataList) {
				// The column name is used as a JsonPath expression against each row.
				Object fieldValue = JsonPath.parse(data).read(name);
				
				//检查选项设置，将当前子表标签内嵌入.
				cJson.element("sub_label_", label);
				
				// Stops on the first column value for which ValidateUtils.validate returns true.
				if (ValidateUtils.validate(fieldValue, cJson,this.errors)) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public String getMessage() {
		// code is set only where it is declared, so this returns 必填.
		if (code.equals("required")) {
			return "必填";
		}
		return "";
	}

	@Override
	public String getCode() {
		return this.code;
	}
}
