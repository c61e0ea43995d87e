/*
 * Checks that a field value is numeric and, depending on the integer and decimal options, that it
 * has no fraction or at most a set number of fraction digits. isValid leaves in code the rule that
 * failed or was last applied.
 */
package com.lc.ibps.base.bo.validator.constraints.impl;

import com.lc.ibps.base.bo.validator.constraints.AbstractValidator;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringConverter;
import com.lc.ibps.base.core.util.string.StringValidator;

import java.math.BigDecimal;
import java.util.List;

import net.sf.json.JSONObject;

/**
 * 数字验证器。
 * 
 */
public class DigitsValidator extends AbstractValidator {

	/**
	 * 是否整数。
	 */
	private boolean isInteger = false;
	/**
	 * 最大的小数位数
	 */
	private Integer maxFractionLength;
	
	private String code;

	@Override
	public void initialize(Object value, JSONObject option) {
		super.initialize(value, option);
		this.isInteger = StringConverter.toBoolean(this.getFieldOptionByKey("integer"));
		this.maxFractionLength = StringConverter.toInteger(this.getFieldOptionByKey("decimal"));
		// A configured decimal limit takes precedence over the integer flag, so the value is then
		// checked only for fraction length.
		if (maxFractionLength != null) {// 如果校验的长度有定义，则证明是小数验证，isInteger一定设为false
			this.isInteger = false;
		} else {
			if (isInteger) {
				this.isInteger = true;
			}
		}
	}
	
	@Override
	public boolean isValid() {
		if(BeanUtils.isEmpty(value)){
			return true;
		}
		
		// 判断是否是数字
		if(!StringValidator.isRoundNumber(value.toString())){
			code = "number";
			return false;
		}
		
		// 判断是否整数
		BigDecimal b = null;
		
		if (value instanceof BigDecimal) {
			// Stripping trailing zeros makes "12.50" count as one fraction digit. "100" strips to
			// 1E+2 with scale -2, which the next line treats as zero.
			b = new BigDecimal(value.toString()).stripTrailingZeros();
		} else {// 允许String 等其他类型的数值输入
			b = new BigDecimal(value.toString()).stripTrailingZeros();
		}

		int fractionLength = b.scale() < 0 ? 0 : b.scale();// 获取小数长度
		
		//整型验证
		if (this.isInteger) {
			code = "integer";
			if (fractionLength > 0) {
				return false;
			}
		}
		//小数位验证
		if (this.maxFractionLength != null && this.maxFractionLength > 0) {
			code = "digits";
			return this.maxFractionLength >= fractionLength;
		}
		
		return true;
	}
	
	@Override
	public List<Object> getErrorArgs() {
		List<Object> errorArgs = super.getErrorArgs();
		errorArgs.add(this.maxFractionLength);
		return errorArgs;
	}
	
	@Override
	public String getMessage() {
		if(this.isInteger){
			return "必须填写整数";
		}
		return "小数位不能超过{1}位";
	}
	
	@Override
	public String getCode() {
		return code;
	}
}
