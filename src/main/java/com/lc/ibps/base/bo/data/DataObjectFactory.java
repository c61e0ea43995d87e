/*
 * Resolves a data-object bean by format type, using the same naming scheme as the adapter factory
 * but with the "DataObject" suffix.
 */
package com.lc.ibps.base.bo.data;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.exception.NoMatchAdapterFoundException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;

public class DataObjectFactory {

	private DataObjectFactory() {

	}

	public static IDataObject get(String type) {
		IDataObject dataObject = (IDataObject) AppUtil.getBean(type + "DataObject");
		// For example, type "xml" resolves bean "xmlDataObject"; an empty result raises
		// NoMatchAdapterFoundException.
		if (BeanUtils.isEmpty(dataObject)) {
			throw new NoMatchAdapterFoundException("未找到匹配数据类型为:" + type + "的数据对象");
		}
		return dataObject;
	}
}
