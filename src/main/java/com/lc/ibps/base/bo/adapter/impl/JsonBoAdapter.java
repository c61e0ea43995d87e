/*
 * JSON adapter that fills a data object from a payload in one of three ways: merge into existing
 * data, set empty data, or reset through the base class.
 */
package com.lc.ibps.base.bo.adapter.impl;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.adapter.AbstractBoAdapter;
import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.core.util.BeanUtils;

import org.springframework.stereotype.Service;

@Service
public class JsonBoAdapter extends AbstractBoAdapter {

	@Override
	public String getDataType() {
		return DataFormat.JSON.value();
	}

	@Override
	public void loadData(Object data, IDataObject dataObject) {
		// A non-empty payload is merged as a string, so existing data is not simply overwritten.
		if (BeanUtils.isNotEmpty(data) && !dataObject.isEmpty()) {
			dataObject.merge(data.toString());
		} else if (BeanUtils.isNotEmpty(data) && dataObject.isEmpty()) {
			dataObject.setData(data.toString());
		} else {
			// An empty payload resets the object through the inherited newDataObject.
			newDataObject(dataObject);
		}
	}
}
