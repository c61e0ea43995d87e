package com.lc.ibps.base.bo.validator.constraints;

import java.util.List;

import net.sf.json.JSONObject;

import org.springframework.validation.Errors;

/**
 * 验证接口。
 * 
 */
public interface IValidator {
	/**
	 * 初始化验证器
	 * 
	 * @param value
	 * @param option
	 */
	public void initialize(Object value, JSONObject option);
	
	/**
	 * 是否有效。
	 * 
	 * @return
	 */
	public boolean isValid();
	/**
	 * 错误信息模板。
	 * @return
	 */
	public String getMessage();
	/**
	 * 多错误消息引用key。
	 * 
	 * @return
	 */
	public String getCode();
	/**
	 * 错误消息参数。
	 * 
	 * @return
	 */
	public List<Object> getErrorArgs();
	/**
	 * 设置Errors对象。
	 * @param errors
	 */
	public void setErrors(Errors errors);
}
