/*
 * Supplies adapters with a default parseData that returns the object's own data, and a helper that
 * builds an empty object of the same runtime class, carrying over the definition, its id and the
 * attribute name before calling init.
 */
package com.lc.ibps.base.bo.adapter;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.core.util.BeanUtils;

public abstract class AbstractBoAdapter implements BoAdapter {

	@Override
	public String parseData(IDataObject o) {
		return o.getData();
	}

	protected IDataObject newDataObject(IDataObject o) {
		IDataObject dataObject = null;
		try {
			// Needs an accessible no-argument constructor on the concrete class; otherwise the
			// reflective failure is rethrown as BoBaseException with the cause attached.
			dataObject = o.getClass().newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new BoBaseException("dataObject对象创建失败，" + e.getMessage(), e);
		}
		BoDefPo boDef = (BoDefPo) o.getIboDef();
		if (BeanUtils.isNotEmpty(boDef)) {
			dataObject.setDefId(boDef.getId());
			dataObject.setIboDef(boDef);
		}
		dataObject.setAttrName(o.getAttrName());
		dataObject.init();
		return dataObject;
	}
}
