package com.lc.ibps.base.bo.persistence.vo;

/**
 * 业务对象定义的值对象。
 */
public class BoDefVo {
}
