/*
 * Plain holder for one serial-number definition: its id, name, alias, rule template, zero-padded
 * digit count, current counter value and increment step.
 */
package com.lc.ibps.common.system.persistence.entity;

/**
 * 流水号
 */
public class IdentityPo {

	/**
	 * Primary key; Identity.recover matches it against ID_.
	 */
	private String id;
	private String name;
	/** 别名 */
	private String alias;
	/** 规则，如 {yyyy}{MM}{dd}{NO} */
	private String regulation;
	/** 流水号位数，不足补0 */
	private Integer noLength;
	/** 当前值 */
	private Integer curValue;
	/** 步长 */
	private Integer step;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getRegulation() {
		return regulation;
	}

	public void setRegulation(String regulation) {
		this.regulation = regulation;
	}

	public Integer getNoLength() {
		return noLength;
	}

	public void setNoLength(Integer noLength) {
		this.noLength = noLength;
	}

	public Integer getCurValue() {
		return curValue;
	}

	public void setCurValue(Integer curValue) {
		this.curValue = curValue;
	}

	/**
	 * Identity.recover subtracts the stored STEP_ from the database's current value in SQL; this
	 * field and curValue are not changed by that call.
	 */
	public Integer getStep() {
		return step;
	}

	public void setStep(Integer step) {
		this.step = step;
	}
}
