/*
 * Holds the field options that setOption parses from a JSON string, for subclasses.
 */
package com.lc.ibps.base.bo.validator.fields;

import net.sf.json.JSONObject;

public abstract class AbstractFieldModel implements IFieldModel {
	protected JSONObject option;
	
	@Override
	public void setOption(String json) {
		this.option=JSONObject.fromObject(json);
	}

}
