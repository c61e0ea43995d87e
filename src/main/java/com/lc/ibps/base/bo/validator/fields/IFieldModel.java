package com.lc.ibps.base.bo.validator.fields;

import com.lc.ibps.base.bo.validator.constraints.IValidator;

import java.util.List;

public interface IFieldModel {
	
	/**
	 * 获取 类型。
	 * @return
	 */
	String getType();
	
	/**
	 * 设置选项。
	 * @param opton
	 */
	void setOption(String opton);
	
	/**
	 * 获取验证器。
	 * @return
	 */
	List<IValidator> getValidators();
	
}
