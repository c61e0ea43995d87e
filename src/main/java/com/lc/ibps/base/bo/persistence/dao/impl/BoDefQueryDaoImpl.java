/*
 * Queries business-object definitions by parent, code, version and sub id, and also checks whether
 * a code exists and finds a code's highest version. It does this through the inherited MyBatis
 * helpers, where getOne returns one value and findByKey returns a list. Four methods share the
 * statement key findByCode with different maps: code alone, code with isMain Y, or code with a
 * version. A change to that statement therefore affects all four.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoDefQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoDef 实体Dao
 * </pre>
 */
@Repository
public class BoDefQueryDaoImpl extends MyBatisQueryDaoImpl<String, BoDefPo> implements BoDefQueryDao {

	@Override
	public String getNamespace() {
		return BoDefPo.class.getName();
	}

	@Override
	public List<BoDefPo> findByParentId(String parentId) {
		return this.findByKey("findByParentId", parentId);
	}

	@Override
	public List<BoDefPo> findByCode(String code) {
		return this.findByKey("findByCode", b().a("code", code).p());
	}

	@Override
	public BoDefPo getByCode(String code) {
		// Adding isMain Y narrows the code's rows to the one flagged main, and getOne returns that
		// single row.
		return this.getOne("findByCode", b().a("code", code).a("isMain", "Y").p());
	}

	@Override
	public List<BoDefPo> findByCode(String code, int version) {
		return this.findByKey("findByCode", b().a("code", code).a("version", version).p());
	}

	@Override
	public BoDefPo getByCode(String code, int version) {
		return this.getOne("findByCode", b().a("code", code).a("version", version).p());
	}

	@Override
	public boolean isExistsCode(String code, String isMain, String id) {
		// The statement yields a count. Any positive count, such as 1 or 3, gives true, and 0
		// gives false. The id is sent with code and isMain.
		int count = this.getOne("isExistsCode", b().a("code", code).a("isMain", isMain).a("id", id).p());
		if(count > 0){
			return true;
		}
		return false;
	}
	
	@Override
	public boolean isExistsCode(String code, String isMain, String pid,String id) {
		int count = this.getOne("isExistsCode", b().a("code", code).a("isMain", isMain).a("pid", pid).a("id", id).p());
		if(count > 0){
			return true;
		}
		return false;
	}

	@Override
	public int getMaxVersion(String code) {
		// The result is an Integer because a code with no rows comes back null, and that case is
		// turned into 0.
		Integer result = this.getOne("getMaxVersion", code);
		if(result == null){
			return 0;
		}
		return result;
	}

	@Override
	public List<BoDefPo> findBySubId(String subId) {
		return this.findByKey("findBySubId",subId);
	}
}
