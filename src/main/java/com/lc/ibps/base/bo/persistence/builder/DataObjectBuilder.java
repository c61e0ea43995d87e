/*
 * Fills an existing data object from a stored BoInstancePo and its BoDefPo definition, using the
 * same fields that BoInstanceBuilder copies the other way.
 */
package com.lc.ibps.base.bo.persistence.builder;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoInstancePo;

/**
 * DataObject
 *
 */
public class DataObjectBuilder {
	
	private DataObjectBuilder() {

	}

	/**
	 * Mutates and returns the passed dataObject instead of creating one, so the caller chooses the
	 * concrete IDataObject type; all three arguments must be non-null.
	 */
	public static IDataObject build(IDataObject dataObject, BoInstancePo instancePo,BoDefPo defPo) {
		
		dataObject.setId(instancePo.getId());
		
		// The definition object comes from defPo while defId comes from instancePo, so callers
		// must pass the definition that matches the instance.
		dataObject.setIboDef(defPo);
		
		dataObject.setDefId(instancePo.getDefId());

		dataObject.setData(instancePo.getInstData());
		
		dataObject.setCreateTime(instancePo.getCreateTime());
		
		return dataObject;
	}

}
