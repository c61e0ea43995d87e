package com.lc.ibps.api.bo.model;

/**
 * 业务对象属性与表字段的对应关系
 */
public interface IBoAttrColumn {
}
