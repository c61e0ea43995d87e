package com.lc.ibps.base.bo.handler;

import com.lc.ibps.api.bo.vo.SqlMapVo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;

import java.util.List;
import java.util.Map;

public interface PhysicalTableDataHandler {

    /**
     * 根据boTable产生对应sql语句
     *
     * @param boTablePo boTable模型对象
     * @param jsonData  数据json字符串{field1:val1,field2:val2},对数据的操作与否，方法内部不做任何处理
     * @param mainPk    insert PK值
     * @param extParam  扩展参数
     * @return
     */
    List<SqlMapVo> genSqlMap(BoTablePo boTablePo, Map<String, Object> jsonData, String mainPk, Map<String, Object> extParam);

    /**
     * 查询语句sql
     *
     * @param boTablePo boTable模型对象
     * @param mainPk    PK值
     * @param isOracle  是否Oracle数据库
     * @return
     */
    SqlMapVo genSqlMap(BoTablePo boTablePo, String mainPk, boolean isOracle);

    /**
     * 查询语句sql
     *
     * @param boTablePo boTable模型对象
     * @param mainPk    PK值
     * @param exp       查询条件表达式
     * @return
     */
    SqlMapVo genSqlMap(BoTablePo boTablePo, String mainPk);

}
