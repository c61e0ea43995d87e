/*
 * Contract for one data format: reads a data object out as a string, or fills it from a raw
 * payload.
 */
package com.lc.ibps.base.bo.adapter;

import com.lc.ibps.api.bo.model.IDataObject;

public interface BoAdapter {

	public String getDataType();
	
	public String parseData(IDataObject dataObject);
	
	/**
	 * 针对数据对象进行数据填充
	 * @param data
	 * @param dataObject
	 */
	public void loadData(Object data, IDataObject dataObject);
}
