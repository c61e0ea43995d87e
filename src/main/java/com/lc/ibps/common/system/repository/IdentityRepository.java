/*
 * Issues serial numbers stored in the IBPS_IDENTITY table through plain JDBC. getByAlias
 * increments the stored counter, then reads the row back in the same transaction, so the value it
 * formats is the one just written.
 */
package com.lc.ibps.common.system.repository;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;
import com.lc.ibps.common.system.domain.Identity;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 流水号仓库
 */
@Repository
public class IdentityRepository {

	@Resource
	private JdbcTemplate jdbcTemplate;

	/**
	 * 生成别名对应的下一个流水号：当前值加步长并写回，按规则格式化
	 */
	@Transactional
	public String getByAlias(String alias) {
		// The increment happens inside the UPDATE before any read, so callers do not read an old
		// value and write it back themselves. Zero updated rows means the alias does not exist.
		if (jdbcTemplate.update("UPDATE IBPS_IDENTITY SET CUR_VALUE_ = CUR_VALUE_ + STEP_ WHERE ALIAS_ = ?", alias) == 0) {
			throw new BaseException("流水号[" + alias + "]不存在");
		}
		IdentityPo po = getPoByAlias(alias);
		Date now = new Date();
		// Replaces the placeholders with the current year, month and day and the zero-padded
		// counter. Example: regulation 'SN{NO}' with curValue 7 and noLength 4 gives 'SN0007'.
		// leftPad never truncates, so a counter longer than noLength appears in full.
		return po.getRegulation().replace("{yyyy}", DateFormatUtil.format(now, "yyyy"))
				.replace("{MM}", DateFormatUtil.format(now, "MM"))
				.replace("{dd}", DateFormatUtil.format(now, "dd"))
				.replace("{NO}", StringUtils.leftPad(String.valueOf(po.getCurValue()), po.getNoLength(), '0'));
	}

	/**
	 * 按别名取流水号，不存在时返回null
	 */
	public IdentityPo getPoByAlias(String alias) {
		// Column aliases match IdentityPo property names so BeanPropertyRowMapper can fill them.
		// If an alias has several rows, the first one is returned.
		List<IdentityPo> list = jdbcTemplate.query("SELECT ID_ id, NAME_ name, ALIAS_ alias, REGULATION_ regulation, NO_LENGTH_ noLength,"
				+ " CUR_VALUE_ curValue, STEP_ step FROM IBPS_IDENTITY WHERE ALIAS_ = ?", new BeanPropertyRowMapper<IdentityPo>(IdentityPo.class), alias);
		return list.isEmpty() ? null : list.get(0);
	}

	public Identity newInstance() {
		return AppUtil.getBean(Identity.class);
	}
}
