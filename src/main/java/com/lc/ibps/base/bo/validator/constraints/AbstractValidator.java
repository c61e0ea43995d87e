/*
 * Base for field validators. initialize stores the value and its option JSON, and setErrors stores
 * the shared Errors. Option entries are read by JsonPath path. getErrorArgs makes the field label
 * the first message argument, prefixed as "subLabel-label" when sub_label_ is present. For
 * example, sub_label_ "Order" and label "Qty" give "Order-Qty".
 */
package com.lc.ibps.base.bo.validator.constraints;

import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.ReadContext;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.springframework.validation.Errors;

/**
 * 验证器抽象类。
 * 
 */
public abstract class AbstractValidator implements IValidator {
	/**
	 * 数据值。
	 */
	protected Object value;
	/**
	 * 选项。
	 */
	protected JSONObject option;
	/**
	 * 错误对象。
	 */
	protected Errors errors;
	
	/**
	 * 初始化。
	 */
	@Override
	public void initialize(Object value, JSONObject option) {
		this.value = value;
		this.option = option;
	}
	
	@Override
	public List<Object> getErrorArgs(){
		List<Object> errorArgs = new ArrayList<Object>();
		String subLabel = getOptionByKey("sub_label_");
		String label = getOptionByKey("label");
		String msg = StringUtil.isNotEmpty(subLabel)?(subLabel+"-"+label):label;
		errorArgs.add(msg);
		return errorArgs;
	}
	
	public String getOptionByKey(String key){
		try {
			ReadContext context = JsonPath.parse(this.option);
			// Any failure, such as a missing path or a null result on toString, yields null rather
			// than an exception.
			return context.read(key).toString();
		} catch (Exception e) {
			return null;
		}
	}
	
	public String getFieldOptionByKey(String key){
		// Reads a nested entry under field_options, for example "field_options.max_length".
		return getOptionByKey("field_options."+key);
	}
	
	@Override
	public void setErrors(Errors errors) {
		this.errors = errors;
	}

}
