/*
 * Declares the repository for BO instance records, keyed by String id on top of IRepository, which
 * resolves BO definitions into IDataObject models. The getDataObjectByCode overloads vary only in
 * whether they also take a version and a data object.
 */
package com.lc.ibps.base.bo.repository;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.domain.BoInstance;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoInstancePo;
import com.lc.ibps.base.framework.repository.IRepository;

/**
 * <pre>
 * 描述：bo数据列表 服务接口
 * </pre>
 */
public interface BoInstanceRepository extends IRepository<String,BoInstancePo,BoInstance>{

	IDataObject getDataObjectByCode(String code);
	
	IDataObject getDataObjectByCode(String code, Integer version);
	
	IDataObject getDataObjectByCode(String code, Object data);
	
	IDataObject getDataObjectByCode(String code, Integer version, Object data);
	
	/**
	 * Starts from an already loaded BoDefPo rather than a code, and also takes an attribute name.
	 */
	IDataObject getDataObjectFromDefData(BoDefPo boDef,Object data,String attrName);

	void mergerDataObject(IDataObject model, Object data);

	/**
	 * Looks up by a type, an id and a definition code; the next overload adds a version.
	 */
	IDataObject getDataObject(String type, String id, String defCode);

	IDataObject getDataObject(String type, String id, String defCode, Integer version);


}
