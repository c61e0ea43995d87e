/*
 * XML adapter with the same three-way choice as the JSON adapter: merge into existing data, set
 * empty data, or reset on an empty payload. A dom4j Element payload is turned into text before it
 * is passed on.
 */
package com.lc.ibps.base.bo.adapter.impl;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.adapter.AbstractBoAdapter;
import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.core.util.BeanUtils;

import org.dom4j.Element;
import org.springframework.stereotype.Service;

@Service
public class XmlBoAdapter extends AbstractBoAdapter {

	@Override
	public String getDataType() {
		return DataFormat.XML.value();
	}

	@Override
	public void loadData(Object data, IDataObject dataObject) {
		if (BeanUtils.isNotEmpty(data) && !dataObject.isEmpty()) {
			// asXML gives the element's serialized markup; any other payload type falls back to
			// toString.
			if (data instanceof Element) {
				dataObject.merge(((Element) data).asXML());
			} else {
				dataObject.merge(data.toString());
			}
		} else if (BeanUtils.isNotEmpty(data) && dataObject.isEmpty()) {
			if (data instanceof Element) {
				dataObject.setData(((Element) data).asXML());
			} else {
				dataObject.setData(data.toString());
			}
		} else {
			newDataObject(dataObject);
		}
	}
}
