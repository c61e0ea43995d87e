/*
 * Deletes table-relation rows by parent id or by path prefix, on top of the inherited MyBatis
 * write operations. The namespace is the BoTableRelPo class name.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoTableRelDao;
import com.lc.ibps.base.bo.persistence.entity.BoTableRelPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoTableRel 实体Dao
 * </pre>
 */
@Repository
public class BoTableRelDaoImpl extends MyBatisDaoImpl<String, BoTableRelPo> implements BoTableRelDao{
	
	private static final long serialVersionUID = -3458832524963546832L;

	@Override
	public String getNamespace() {
		return BoTableRelPo.class.getName();
	}

	@Override
	public void deleteByParentId(String parentId) {
		this.deleteByKey("deleteByParentId", parentId);
	}
	
	@Override
	public void deleteByPath(String path) {
		// Appending % turns the path into a prefix pattern, so path abc is sent as abc%. A null
		// path becomes the text null%.
		this.deleteByKey("deleteByPath", path + "%");
	}
	
}
