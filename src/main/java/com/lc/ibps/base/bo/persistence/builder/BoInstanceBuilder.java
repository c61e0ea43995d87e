/*
 * Copies a data object's id, definition id, creation time and data into a new BoInstancePo for
 * persistence; DataObjectBuilder performs the reverse mapping.
 */
package com.lc.ibps.base.bo.persistence.builder;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.persistence.entity.BoInstancePo;

/**
 * BO 实例构造器
 *
 */
public class BoInstanceBuilder {
	private BoInstanceBuilder() {

	}

	/**
	 * dataObject must be non-null; the four copied values are read from it directly.
	 */
	public static BoInstancePo build(IDataObject dataObject) {
		BoInstancePo boInstance = new BoInstancePo();
		boInstance.setId(dataObject.getId());
		boInstance.setDefId(dataObject.getDefId());
		boInstance.setCreateTime(dataObject.getCreateTime());
		boInstance.setInstData(dataObject.getData());

		return boInstance;

	}

}
