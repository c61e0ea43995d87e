/*
 * Declares operations on business object instances. A data object is built from a definition code,
 * optionally with a version and JSON data, and JSON can be merged into it. It can then be saved,
 * loaded by key or removed by ids, with saveMode choosing the storage used.
 */
package com.lc.ibps.api.bo.service;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.vo.BoResultVo;

/**
 * 业务实例对象服务。保存模式（saveMode）：table、instance、all
 */
public interface IBoInstanceService {

	IDataObject createDataObject(String defCode);

	IDataObject createDataObject(String defCode, Integer version);

	IDataObject createDataObject(String defCode, Object jsonData);

	IDataObject createDataObject(String defCode, Integer version, Object jsonData);

	BoResultVo save(String saveMode, IDataObject object);

	void mergerDataObject(IDataObject object, Object jsonData);

	IDataObject getDataObject(String saveMode, String pk, String defCode);

	IDataObject getDataObject(String saveMode, String pk, String defCode, Integer version);

	void removeDataObject(String saveMode, String defCode, String[] ids);

	void removeDataObject(String saveMode, String defCode, Integer version, String[] ids);
}
