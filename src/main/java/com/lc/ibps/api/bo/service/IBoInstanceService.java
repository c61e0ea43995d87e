package com.lc.ibps.api.bo.service;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.vo.BoResultVo;

/**
 * 业务实例对象服务。保存模式（dsCode）：table、instance、all
 */
public interface IBoInstanceService {

	IDataObject createDataObject(String defCode);

	IDataObject createDataObject(String defCode, Integer version);

	IDataObject createDataObject(String defCode, Object jsonData);

	IDataObject createDataObject(String defCode, Integer version, Object jsonData);

	BoResultVo save(String dsCode, IDataObject object);

	void mergerDataObject(IDataObject object, Object jsonData);

	IDataObject getDataObject(String dsCode, String pk, String defCode);

	IDataObject getDataObject(String dsCode, String pk, String defCode, Integer version);

	void removeDataObject(String dsCode, String defCode, String[] ids);

	void removeDataObject(String dsCode, String defCode, Integer version, String[] ids);
}
