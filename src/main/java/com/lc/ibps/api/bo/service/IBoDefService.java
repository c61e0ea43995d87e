/*
 * Retrieves business object definitions by code (latest or a given version), by id, or by code and
 * id. It also finds the parents that hold a given definition as a child.
 */
package com.lc.ibps.api.bo.service;

import com.lc.ibps.api.bo.model.IBoDef;

import java.util.List;

/**
 * 业务对象定义服务
 */
public interface IBoDefService {

	/**
	 * 最新版本的业务对象定义，含属性与子定义
	 */
	IBoDef getByCode(String code);

	IBoDef getByCode(String code, Integer version);

	IBoDef getById(String id);

	IBoDef load(String code, String id);

	/**
	 * 以该定义为子定义的父定义
	 */
	List<IBoDef> findParents(String id);
}
