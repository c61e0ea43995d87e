package com.lc.ibps.base.bo.handler;

import com.lc.ibps.api.bo.vo.SqlMapVo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;

import java.util.List;
import java.util.Map;

/**
 * Builds SqlMapVo statements from a BoTablePo: a list for saving one business record by saveMode,
 * or a single select keyed by a primary-key value.
 */
public interface PhysicalTableDataHandler {

    /**
     * 根据boTable产生对应sql语句
     *
     * @param boTablePo boTable模型对象
     * @param boMap     业务数据MAP{field1:val1,field2:val2},对数据的操作与否，方法内部不做任何处理
     * @param saveMode  操作方式 add/upd/del
     * @param sysVarsMap 系统变量map
     * @return
     */
    List<SqlMapVo> genSqlMap(BoTablePo boTablePo, Map<String, Object> boMap, String saveMode, Map<String, Object> sysVarsMap);

    /**
     * 查询语句sql
     *
     * @param boTablePo boTable模型对象
     * @param mainPk    PK值
     * @param usePrimaryKey 是否按主键查询，否则按外键查询
     * @return
     */
    SqlMapVo genSqlMap(BoTablePo boTablePo, String mainPk, boolean usePrimaryKey);

    /**
     * 查询语句sql
     *
     * @param boTablePo boTable模型对象
     * @param mainPk    PK值
     * @return
     */
    SqlMapVo genSqlMap(BoTablePo boTablePo, String mainPk);

}
