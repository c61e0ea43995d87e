package com.lc.ibps.common.ds.persistence.service;

import org.springframework.stereotype.Service;

/**
 * 数据源设置服务
 */
@Service
public class DataSourceSetService {
}
