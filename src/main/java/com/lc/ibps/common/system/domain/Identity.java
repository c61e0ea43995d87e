/*
 * Prototype-scoped serial-number domain object; its recover operation rolls the stored counter
 * back in the database.
 */
package com.lc.ibps.common.system.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 流水号领域对象
 */
@Scope("prototype")
public class Identity extends AbstractDomain<String, IdentityPo> {

	@Resource
	private JdbcTemplate jdbcTemplate;

	/**
	 * 还原一个已使用的流水号：当前值减去步长
	 */
	public void recover() {
		// The row's own STEP_ is subtracted inside one SQL statement. getData must have been set
		// first, or this throws a NullPointerException.
		jdbcTemplate.update("UPDATE IBPS_IDENTITY SET CUR_VALUE_ = CUR_VALUE_ - STEP_ WHERE ID_ = ?", getData().getId());
	}
}
