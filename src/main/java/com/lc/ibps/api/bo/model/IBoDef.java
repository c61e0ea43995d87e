/*
 * Declares the minimal read view of a business object definition: its id, code and name.
 */
package com.lc.ibps.api.bo.model;

/**
 * 业务对象定义
 */
public interface IBoDef {

	String getId();

	String getCode();

	String getName();
}
