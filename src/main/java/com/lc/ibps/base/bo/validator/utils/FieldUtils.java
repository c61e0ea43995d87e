/*
 * Maps a form field's type key to a field model whose validators check that field; ValidateUtils
 * calls getFieldMode for each field it checks. Keys that resolve to no FieldType, or to a type
 * without its own case, yield a DefaultFieldModel.
 */
package com.lc.ibps.base.bo.validator.utils;

import com.lc.ibps.api.bo.constants.FieldType;
import com.lc.ibps.base.bo.validator.fields.AbstractFieldModel;
import com.lc.ibps.base.bo.validator.fields.IFieldModel;
import com.lc.ibps.base.bo.validator.fields.impl.CheckboxFieldModel;
import com.lc.ibps.base.bo.validator.fields.impl.DatePickerFieldModel;
import com.lc.ibps.base.bo.validator.fields.impl.DefaultFieldModel;
import com.lc.ibps.base.bo.validator.fields.impl.NumberFieldModel;
import com.lc.ibps.base.bo.validator.fields.impl.TableFieldModel;
import com.lc.ibps.base.bo.validator.fields.impl.TextFieldModel;
import com.lc.ibps.base.core.util.BeanUtils;

public class FieldUtils {
	public static IFieldModel getFieldMode(String fieldTypeKey){
		FieldType fieldType = FieldType.fromKey(fieldTypeKey);
		// Returns before the switch, which would throw on a null enum value.
		if(BeanUtils.isEmpty(fieldType)){
			return new DefaultFieldModel();
		}
		// Kept for types the switch does not list, such as HIDDEN.
		AbstractFieldModel model = new DefaultFieldModel();
		switch (fieldType) {
		case TEXT:
		case TEXTAREA:
			model = new TextFieldModel();
			break;
		case NUMBER:
			model = new NumberFieldModel();
			break;
		case CHECKBOX:
			model = new CheckboxFieldModel();
			break;
		case DATE_PICKER:
			model = new DatePickerFieldModel();
			break;
		case TABLE:
			model = new TableFieldModel();
			break;
		default:
			break;
		}
		return model;
	}
}
