/*
 * Declares the repository linking BO models to database tables, with BoTablePo lookups by id or
 * definition code, optionally versioned.
 */
package com.lc.ibps.base.bo.repository;

import com.lc.ibps.base.bo.domain.BoTable;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.framework.repository.IRepository;

import java.util.List;

/**
 * 
 * <pre> 
 * 描述：Bo模型与数据库表关系 服务接口
 * </pre>
 */
public interface BoTableRepository extends IRepository<String,BoTablePo,BoTable>{
	
	BoTablePo getById(String id);
	
	BoTablePo getByDefCode(String  defCode);

	BoTablePo getByDefCodeWithOutColumn(String defCode);
	
	/**
	 * Versioned form of getByDefCode, taking an Integer version like the versioned
	 * BoInstanceRepository lookups.
	 */
	BoTablePo getByDefCode(String defCode, Integer version);

	/**
	 * 生成BoTable的内容
	 * @param boDef
	 * @return
	 */
	BoTablePo convertBoTable(BoDefPo boDef);

	/**
	 * 获取所有主表列表.
	 * @return
	 */
	List<BoTablePo> findByMainBodef();
}
