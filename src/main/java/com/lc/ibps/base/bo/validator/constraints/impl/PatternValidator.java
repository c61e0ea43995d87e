/*
 * Checks a field value against a regular expression picked from the field options. initialize must
 * run first: it sets the pattern, error code and label that isValid, getCode and getErrorArgs read
 * later.
 */
package com.lc.ibps.base.bo.validator.constraints.impl;

import com.lc.ibps.api.bo.constants.FieldDataFormat;
import com.lc.ibps.base.bo.validator.constraints.AbstractValidator;
import com.lc.ibps.base.core.util.BeanUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.sf.json.JSONObject;

/**
 * 正则验证器。

 */
public class PatternValidator extends AbstractValidator  {
	private Pattern pattern;
	
	private String code ="regex";
	
	private String msg="";
	
	private int intFlag = 0;
	
	@Override
	public void initialize(Object value, JSONObject option) {
		super.initialize(value, option);
		//数据格式
		String dataFormat=getFieldOptionByKey("data_format");
		msg=getFieldOptionByKey("data_format_msg");
		// With no data format, pattern stays null, so isValid accepts every value.
		if(BeanUtils.isEmpty(dataFormat)) return;
		
		String dataFormatValue=getFieldOptionByKey("data_format_value");
		FieldDataFormat format= FieldDataFormat.fromKey(dataFormat);
		
        try {
            if (format!=null){ 
        		code=format.key();
        		msg =format.label();
            	pattern = Pattern.compile(format.reg(), intFlag);
        	}else{
        		code ="regex";
                if (BeanUtils.isNotEmpty(dataFormatValue)) {
                    pattern = Pattern.compile(dataFormatValue, intFlag);
                }
        	}
        } catch (PatternSyntaxException e) {
            throw new IllegalArgumentException("Invalid regular expression.", e);
        }
	}

	@Override
	public boolean isValid() {
		if((this.pattern==null) || BeanUtils.isEmpty(this.value)){
        	return true;
        }
        // matches() needs the whole string to fit, so "abc12" fails against "[a-z]+". A find()
        // would accept it.
        Matcher m = pattern.matcher(this.value.toString());
        return m.matches();
	}

	@Override
	public List<Object> getErrorArgs() {
		List<Object> errorArgs=super.getErrorArgs();
		errorArgs.add(msg);
		return errorArgs;
	}
	
	@Override
	public String getMessage() {
        return "请输入正确{1} ";
	}

	@Override
	public String getCode() {
		return code;
	}

}
