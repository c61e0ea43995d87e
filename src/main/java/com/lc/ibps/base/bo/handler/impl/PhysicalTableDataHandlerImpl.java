/*
 * Builds parameterized SQL for business-object tables described by BoTablePo and returns it as
 * SqlMapVo objects, each holding SQL text, positional parameters and a data-source alias. Save
 * requests enter through the four-argument genSqlMap. buildSqlMapList produces the insert, update
 * or delete statement for one table and then, through buildSubTableSqlMaps, recurses into child
 * tables. For each child table it first queues a delete by foreign key and then an insert for
 * every submitted child row. Deletes are collected so that descendant rows come before their
 * parent. The BoTablePo objects act as shared state: bizId, id and parentId are set on them before
 * buildInsertSql reads them, so the order of calls matters.
 */
package com.lc.ibps.base.bo.handler.impl;

import com.lc.ibps.api.base.context.CurrentContext;
import com.lc.ibps.api.bo.constants.BoRelation;
import com.lc.ibps.api.bo.vo.SqlMapVo;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.handler.PhysicalTableDataHandler;
import com.lc.ibps.base.bo.persistence.dao.BoAttrColumnQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.bo.util.ColumnUtil;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Collections;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringConverter;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.db.util.JdbcTemplateUtil;
import com.lc.ibps.base.db.util.TableMetaUtil;
import com.lc.ibps.base.framework.table.model.Column;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.ResultSetWrappingSqlRowSet;
import org.springframework.stereotype.Service;

@Service
public class PhysicalTableDataHandlerImpl implements PhysicalTableDataHandler {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Starting every WHERE with an always-true condition lets each real condition be appended
	 * uniformly as " and X=?" without tracking whether it is the first one.
	 */
	private static final String WHERE_CLAUSE=" WHERE 1 = 1 ";

	
	@Resource
    private BoAttrColumnQueryDao boAttrColumnQueryDao;
	/**
	 * Read only by createSelectSqlMap, to decide whether to add a tenant filter and which tenant
	 * ids to use.
	 */
	protected @Resource CurrentContext currentContext;
	
	@Override
	public SqlMapVo genSqlMap(BoTablePo po, String mainPk) {
		// Defaults to a primary-key lookup, so the value is matched against the table's
		// primary-key columns.
		return this.genSqlMap(po, mainPk,true);
	}

    @Override
    public SqlMapVo genSqlMap(BoTablePo po, String keyValue, boolean usePrimaryKey) {
        // 创建 sql 和 sql 的参数map
        return createSelectSqlMap(po,keyValue,usePrimaryKey);
    }
	
	/**
	 * 创建SQL语句和参数映射Map
	 * 
	 * @param po
	 *            实体信息
	 * @param keyValue
	 *            主键或外键的值
	 * @param usePrimaryKey
	 *            是否按主键查询，否则按外键查询
	 * @return SqlMapVo查询SQL参数映射对象
	 */
	private SqlMapVo createSelectSqlMap(BoTablePo po, String keyValue,boolean usePrimaryKey) {
		// params grows by one slot for each placeholder appended, so the order of values always
		// matches the order of the ? marks in the SQL.
		SqlMapVo sqlMapVo = new SqlMapVo();
		Object[] params = new Object[0];
		// 创建SQL
		StringBuilder sql = new StringBuilder("SELECT ");
		List<BoColumnPo> columnList = po.getBoColumnList();
		for (BoColumnPo column : columnList) {
			sql.append(" ")
			.append(column.getName()).append(",");
		}
		// Drops the trailing comma. For example, columns A and B give "SELECT  A, B," and this
		// becomes "SELECT  A, B".
		sql.setLength(sql.length() - 1);
		sql.append(" FROM ").append(po.getName()).append(WHERE_CLAUSE);
		String idField=null;
		if(usePrimaryKey){
            // The tenant filter applies only in primary-key mode, only when tenancy is on and a
            // user is present, and only for a user who is not super.
            boolean isTenencyOpen = AppUtil.isTenant();
            // 拼装TENANT_ID
            if (isTenencyOpen&&currentContext.getCurrentUser()!=null) {
                if(!currentContext.getCurrentUser().isSuper()){
                    String tenantIds=currentContext.getCurrentTenantIds();
                    if(StringUtil.isBlank(tenantIds)){
                        throw new BaseException("用户无组织，无法获取租户信息");
                    }
                    // Each comma-separated tenant id gets its own placeholder. For example,
                    // "t1,t2" appends " and TENANT_ID_ in (?,?)" and adds t1 and t2 to params.
                    String[] ins = tenantIds.split(",");
                    sql.append(" and ").append("TENANT_ID_").append(" in (");
                    for (int i = 0, len = ins.length; i < len; i++) {
                        sql.append("?,");
                    }
                    sql.setLength(sql.length() - 1);
                    sql.append(")");
                    // Widens params by the number of tenant ids, then copies the ids into the new
                    // tail slots.
                    params = Arrays.copyOf(params, params.length + ins.length);
                    System.arraycopy(ins, 0, params, params.length - ins.length, ins.length);
                }
            }

            List<Column> primayKey = po.getPrimayKey();
            for (Column column : primayKey) {
                String columnName = column.getName();
                // idField ends up holding the name of the last primary-key column, and it is used
                // below for the ORDER BY.
                idField=columnName;
                sql.append(" and ").append(columnName).append("=?");
                params = Arrays.copyOf(params, params.length + 1);
                // For numeric key columns, an empty key value is bound as 0 instead of an empty
                // string. Any non-empty key value is bound as the given string.
                if ("int".equalsIgnoreCase(column.getColumnType()) || "number".equalsIgnoreCase(column.getColumnType())) {
                    if(StringUtil.isEmpty(keyValue)){
                        params[params.length - 1] = 0;
                    }else{
                        params[params.length - 1] = keyValue;
                    }
                } else {
                    params[params.length - 1] = keyValue;
                }
            }
        }else{
            // The foreign-key branch adds no tenant filter and leaves idField null, so the result
            // has no ORDER BY.
            List<Column> foreignKey = po.getForeignKey();
            for (Column column : foreignKey) {
                String columnName = column.getName();
                sql.append(" and ").append(columnName).append("=?");
                params = Arrays.copyOf(params, params.length + 1);
                if ("int".equalsIgnoreCase(column.getColumnType()) || "number".equalsIgnoreCase(column.getColumnType())) {
                    if(StringUtil.isEmpty(keyValue)){
                        params[params.length - 1] = 0;
                    }else{
                        params[params.length - 1] = keyValue;
                    }
                } else {
                    params[params.length - 1] = keyValue;
                }}
		}
		// Only primary-key lookups get a descending order on the key column.
		if(StringUtil.isNotEmpty(idField)){
            sql.append(" ORDER BY " + idField + " DESC ");
        }
		sqlMapVo.setSql(sql.toString());
		sqlMapVo.setParam(params);
		// The alias travels with the SQL so that whoever executes it picks the table's own data
		// source.
		sqlMapVo.setDsAlias(po.getDsAlias());
		return sqlMapVo;
	}


	/**
	 * @see com.lc.ibps.base.bo.handler.PhysicalTableDataHandler#genSqlMap(BoTablePo,
	 *      java.util.Map, java.lang.String, java.util.Map)
	 */
	@Override
	public List<SqlMapVo> genSqlMap(BoTablePo po, Map<String, Object> boMap, String saveMode, Map<String, Object> sysVarsMap) {
		logger.debug("sql create , saveMode = {}, data = {}", saveMode, boMap);
		// true marks the main table, whose row data is nested in boMap under the table's defCode.
		return buildSqlMapList(po, boMap, saveMode, true, sysVarsMap);
	}

	/**
	 * 获取SqlMapVo对象列表
	 * 
	 * @param po
	 *            实体信息
	 * @param boMap
	 *            业务数据MAP
	 * @param saveMode
	 *            操作方式 add/upd/del
	 * @param mainTable
	 *            是否主表
	 * @param sysVarsMap
	 *            系统变量map
	 * @return SqlMapVo列表
	 */
	private List<SqlMapVo> buildSqlMapList(BoTablePo po, Map<String, Object> boMap, String saveMode, boolean mainTable,
			Map<String, Object> sysVarsMap) {
		List<SqlMapVo> list = new ArrayList<SqlMapVo>();
		Map<String, Object> data = boMap;
		// For the main table, boMap maps defCode to the row map. For sub tables, boMap already is
		// the row map.
		if (mainTable) {
			data = (Map<String, Object>) boMap.get(po.getDefCode());
		}
		logger.debug("sql create = {}", data);
		// With no row data, no SQL is produced and child tables are not visited at all.
		if (BeanUtils.isEmpty(data)) {
			return list;
		}
		List<Column> primayKey = po.getPrimayKey();
		String pkAttrCode = "id";
		String pkFieldType = "varchar";
		// Without primary-key columns, the key is assumed to be attribute "id" of type varchar.
		// Otherwise only the first key column drives key handling.
		if (BeanUtils.isNotEmpty(primayKey)) {
			pkAttrCode = po.getPrimayKey().get(0).getAttrCode();
			pkFieldType = po.getPrimayKey().get(0).getColumnType();
		}
		SqlMapVo sqlMapVo = null;
		if ("add".equalsIgnoreCase(saveMode)) {
			// A numeric key on insert is treated as auto-increment, and this is allowed only when
			// the table's database type is "mysql".
			if ("int".equalsIgnoreCase(pkFieldType) || "number".equalsIgnoreCase(pkFieldType)) {
				if (!"mysql".equals(getDbType(po))) {
					throw new BaseException("主键自增长目前只支持MySQL！");
				}
				if (BeanUtils.isEmpty(data.get(pkAttrCode))) {
					sqlMapVo = buildInsertSql(po, data, mainTable, sysVarsMap);
					// When child tables exist, the insert runs immediately so the generated key
					// can be used as the children's foreign key. It is not added to the list
					// because it has already executed. Without children, the insert is queued and
					// the database assigns the key.
					if (BeanUtils.isNotEmpty(sqlMapVo) && po.getSubTableList().size() > 0){
						JdbcTemplate jdbcTemplate = getJdbcTemplate(sqlMapVo);
						String pkValue = String.valueOf(JdbcTemplateUtil.insertAndGetAutoIncrementId(jdbcTemplate, sqlMapVo.getSql(), sqlMapVo.getParams().get(0)));
						po.setId(pkValue);
						data.put(pkAttrCode, pkValue);
					} else {
						list.add(sqlMapVo);
					}
				} else {
					// A caller-supplied numeric key is stored as a string on the po and back into
					// data, and the insert is then queued.
					String pkValue = data.get(pkAttrCode).toString();
					po.setId(pkValue);
					data.put(pkAttrCode, pkValue);
					sqlMapVo = buildInsertSql(po, data, mainTable, sysVarsMap);
					if (BeanUtils.isNotEmpty(sqlMapVo)) {
						list.add(sqlMapVo);
					}
				}
			} else {
				// A non-numeric key uses the submitted value, or a new UniqueIdUtil id when none
				// was given. buildInsertSql writes po's bizId into the primary-key column, and
				// putting the key back into data makes it visible to children linked via
				// fkRelColumn.
				String pkValue = BeanUtils.isEmpty(data.get(pkAttrCode))
						? UniqueIdUtil.getId()
						: data.get(pkAttrCode).toString();
				po.setBizId(pkValue);
				data.put(pkAttrCode, pkValue);
				sqlMapVo = buildInsertSql(po, data, mainTable, sysVarsMap);
				if (BeanUtils.isNotEmpty(sqlMapVo)) {
					list.add(sqlMapVo);
				}
			}
		} else if ("upd".equalsIgnoreCase(saveMode)) {
			// Update requires the key value to be present in data, because it is read with
			// toString without a null check.
			po.setBizId(data.get(pkAttrCode).toString());
			sqlMapVo = buildUpdateSql(po, data, mainTable, sysVarsMap);
			if (BeanUtils.isNotEmpty(sqlMapVo)) {
				list.add(sqlMapVo);
			}
		} else if ("del".equalsIgnoreCase(saveMode)) {
			// Descendant deletes are added first and the row's own delete last, so child rows are
			// removed before their parent. The whole branch is skipped when buildDeleteSql finds
			// no key value.
			List<SqlMapVo> deleteSqls = new ArrayList<SqlMapVo>();
			// 组装SQL
			sqlMapVo = buildDeleteSql(po, data, mainTable);
			if (BeanUtils.isNotEmpty(sqlMapVo)) {
				// The main table walks the submitted nested child data. A sub table instead
				// queries the database for its existing rows by foreign key to find their
				// descendants.
				if (mainTable) {
					collectSubTableSqls(deleteSqls,data, mainTable, sysVarsMap, po.getSubTableList());
				} else {
					appendOneToManySqls(po, data, sysVarsMap, deleteSqls, po.getSubTableList());
				}
				deleteSqls.add(sqlMapVo);
			}
			if (BeanUtils.isNotEmpty(deleteSqls)) {
				list.addAll(deleteSqls);
			}
		}
		// 判断执行的是否是删除操作（子表的下级已由appendOneToManySqls删除）
		if ("del".equalsIgnoreCase(saveMode)) {
			return list;
		}
		// 生成子表的SQL
		return buildSubTableSqlMaps(list, po.getSubTableList(), data, po.getId(), saveMode, sysVarsMap);
	}

	/**
	 * 创建创建子表的SQL列表
	 * 
	 * @param sqlMapList
	 *            SqlMapVo列表
	 * @param subTableList
	 *            从表po 列表
	 * @param boMap
	 *            主表的数据
	 * @param parentId
	 *            要添加的子表关联ID
	 * @param saveMode
	 *            操作方式
	 * @param sysVarsMap
	 *            参数映射表
	 * @return 返回创建的子表的语句
	 */
	private List<SqlMapVo> buildSubTableSqlMaps(List<SqlMapVo> sqlMapList, List<BoTablePo> subTableList,
			Map<String, Object> boMap, String parentId, String saveMode, Map<String, Object> sysVarsMap) {
		// Returns the same list it was given, with child statements appended in place.
		if (BeanUtils.isEmpty(subTableList)) {
			return sqlMapList;
		}
		// 子表创建
		for (BoTablePo subTable : subTableList) {
			// The foreign-key value defaults to the parent id. When the child declares
			// fkRelColumn, the value is taken from that attribute of the parent's row instead.
			String fkAttrCode = subTable.getForeignKey().get(0).getAttrCode();
			Object fkValue = parentId;
			if (BeanUtils.isNotEmpty(subTable.getFkRelColumn())) {
				String fkRelAttrCode = subTable.getFkRelColumn().getAttrCode();
				fkValue = boMap.get(fkRelAttrCode);
			}
			// The delete-by-foreign-key runs for every child table before any child insert, so
			// both add and upd replace the child rows wholesale. When fkValue is empty,
			// buildDeleteSql finds no condition and no delete is produced.
			Map<String, Object> subTableDataMap = new HashMap<String, Object>();
			subTableDataMap.put(fkAttrCode, fkValue);

			// 设置父表主键
			subTable.setParentId(Objects.toString(fkValue, null));
			// 先删除原先的子表数据
			sqlMapList.addAll(buildSqlMapList(subTable, subTableDataMap, "del", false, sysVarsMap));
			
			// 子表不存在数据
			Object subDataObj = boMap.get(subTable.getDefCode());
			// When no child data was submitted, only the delete of the old child rows remains.
			if (BeanUtils.isEmpty(subDataObj)) {
				continue;
			}
			// A one-to-one child expects a single map, and a one-to-many child expects a list of
			// maps. Any other relation type throws.
			if (BoRelation.ONE2ONE.getValue().equals(subTable.getRelation())) {
				Map<String, Object> subData = (Map<String, Object>) subDataObj;
				processSubTable(saveMode, sysVarsMap, sqlMapList, Objects.toString(fkValue, null), subTable, subData);
			} else if (BoRelation.ONE2MANY.getValue().equals(subTable.getRelation())) {
				List<Map<String, Object>> subDataList = (List<Map<String, Object>>) subDataObj;
				if (BeanUtils.isEmpty(subDataList)) {
					continue;
				}
				logger.debug("saveMode = {}, subTable = {}, subDataSize = {}", saveMode, subTable.getDefCode(),
						subDataList.size());
				for (Map<String, Object> subData : subDataList) {
					processSubTable(saveMode, sysVarsMap, sqlMapList, Objects.toString(fkValue, null), subTable, subData);
				}
			} else {
				throw new BoBaseException("暂不支持【" + subTable.getRelation() + "】关系类型！");
			}
		}
		return sqlMapList;
	}

	/**
	 * 
	 * <pre>
	 * 获取bo对象的SQL，需要判断是否子表，并且子表创建子表的SQL
	 * </pre>
	 * 
	 * @param saveMode
	 * @param sysVarsMap
	 * @param sqlMapList
	 * @param fkValue
	 * @param subTable
	 * @param subData
	 */
	private void processSubTable(String saveMode, Map<String, Object> sysVarsMap, List<SqlMapVo> sqlMapList, String fkValue, BoTablePo subTable, Map<String, Object> subData) {
		// Child rows are always inserted, never updated, because the old rows were deleted just
		// before. In upd mode the foreign key is also written into the row map.
		if ("upd".equalsIgnoreCase(saveMode)) {
			// 设置FK为当前主键
			subData.put(subTable.getForeignKey().get(0).getAttrCode(), fkValue);
			subTable.setParentId(fkValue);
			sqlMapList.addAll(buildSqlMapList(subTable, subData, "add", false, sysVarsMap));
		} else if ("add".equalsIgnoreCase(saveMode)) {
			// In add mode the foreign key reaches the row through parentId, which buildInsertSql
			// writes into the table's fkColumn.
			subTable.setParentId(fkValue);
			sqlMapList.addAll(buildSqlMapList(subTable, subData, "add", false, sysVarsMap));
		} else if ("del".equalsIgnoreCase(saveMode)) {
			subData.put(subTable.getForeignKey().get(0).getAttrCode(), fkValue);
			subTable.setParentId(fkValue);
			sqlMapList.addAll(buildSqlMapList(subTable, subData, "del", false, sysVarsMap));
		} else {
			// Any other mode is passed through to buildSqlMapList unchanged.
			sqlMapList.addAll(buildSqlMapList(subTable, subData, saveMode, false, sysVarsMap));
		}
	}

	/**
	 * 生成添加语句
	 * 
	 * @param po
	 *            po 实体
	 * @param data
	 *            业务数据MAP
	 * @param isMainTable
	 *            是否是主表
	 * @param sysVarsMap
	 *            系统参数MAP
	 * @return SqlMapVo 插入对象，包含SQL和参数
	 */
	private SqlMapVo buildInsertSql(BoTablePo po, Map<String, Object> data, boolean isMainTable, Map<String, Object> sysVarsMap) {
		// Builds a single-row insert with one placeholder per column, in the order of po's column
		// list. The params array is filled in that same order.
		SqlMapVo sqlMapVo = new SqlMapVo();
		StringBuilder sql = new StringBuilder();
		// 拼装values的值要和下面Params的前后一致
		StringBuilder values = new StringBuilder();
		// 拼装多维数组参数
		List<Object[]> paramsList = new ArrayList<Object[]>();
		Object[] params = new Object[0];
		String tableName = po.getName();
		List<Column> columnList = po.getColumnList();
		if (Collections.isEmpty(columnList)) {
			throw new BoBaseException("业务对象字段列表为空！");
		}
		sql.append("insert into ").append(tableName).append("(");
		values.append("values(");
		// 准备字段列表参数
		for (Column column : columnList) {
			String colName = column.getName();
			String attrCode = column.getAttrCode();
			Object colValue = data.get(attrCode);
			logger.debug("table name {},colName {}, attrCode {}, colValue {}.", po.getName(), colName, attrCode, colValue);
			// Lists and maps are turned into JSON objects, so that the string branch below binds
			// their JSON text.
			if (JsonUtil.isNotEmpty(colValue) && (colValue instanceof List<?>)) {
				colValue = JSONArray.fromObject(colValue);
			} else if (JsonUtil.isNotEmpty(colValue) && (colValue instanceof Map<?, ?>)) {
				colValue = JSONObject.fromObject(colValue);
			}
			sql.append(colName).append(",");
			// For PostgreSQL number columns, the parameter is concatenated with '' to make it text
			// and then parsed with to_number using a format such as "999.99".
			String format = getNumberFormat(po, column);
			if (StringUtil.isNotEmpty(format)) {
				values.append("to_number(?||'','" + format + "')").append(",");
			} else {
				values.append("?,");
			}
			params = Arrays.copyOf(params, params.length + 1);
			// 获取参数值
			if ("Y".equalsIgnoreCase(column.getIsPk())) {
				params[params.length - 1] = po.getBizId();
			// fk 的值  
			} else if (StringUtil.isNotEmpty(po.getFkColumn()) && po.getFkColumn().equals(column.getName())) {
				params[params.length - 1] = po.getParentId();
			} else if ("int".equalsIgnoreCase(column.getColumnType())
					|| "number".equalsIgnoreCase(column.getColumnType())) {
				// An empty VERSION_ starts at 1, and other empty numeric values are bound as SQL
				// null.
				if ("VERSION_".equalsIgnoreCase(colName) && JsonUtil.isEmpty(colValue)) {
					colValue = 1;
				}
				params[params.length - 1] = JsonUtil.isNotEmpty(colValue) ? colValue : null;
			} else if ("date".equalsIgnoreCase(column.getColumnType())) {
				// An empty CREATE_TIME_ defaults to the current time. Other date values go through
				// toDateValue.
				if ("CREATE_TIME_".equalsIgnoreCase(colName)) {
					if (JsonUtil.isEmpty(colValue)) {
						params[params.length - 1] = new Date();
					} else {
						params[params.length - 1] = toDateValue(colValue);
					}
				} else {
					params[params.length - 1] = toDateValue(colValue);
				}
			} else if ("IP_".equalsIgnoreCase(colName) && JsonUtil.isEmpty(colValue)) {
				// IP_, TENANT_ID_ and CREATE_BY_ are filled from the sysVarsMap keys "ip",
				// "tenantId" and "userId", but only when the submitted value is empty.
				params[params.length - 1] = sysVarsMap.get("ip");
			} else if ("TENANT_ID_".equalsIgnoreCase(colName) && JsonUtil.isEmpty(colValue)) {
				// 如果租户id是空值，就将获取当前登录用户的租户id
				params[params.length - 1] = sysVarsMap.get("tenantId");
			} else if ("CREATE_BY_".equalsIgnoreCase(colName) && JsonUtil.isEmpty(colValue)) {
				params[params.length - 1] = sysVarsMap.get("userId");
			} else if ("UPDATE_BY_".equalsIgnoreCase(colName) && JsonUtil.isEmpty(colValue)) {
				// UPDATE_BY_ is always null on insert when empty.
				params[params.length - 1] = null;
			} else {
				// Any remaining empty value is bound as an empty string rather than null.
				params[params.length - 1] = BeanUtils.isNotEmpty(colValue) ? colValue.toString() : "";
			}
		}
		// 去除最后的,
		if (BeanUtils.isNotEmpty(columnList)) {
			// Removes the trailing commas from both the column list and the values list.
			sql.setLength(sql.length() - 1);
			values.setLength(values.length() - 1);
		}
		sql.append(") ");
		values.append(") ");
		sql.append(values);
		// The params are wrapped in a list as a batch of exactly one row.
		paramsList.add(params);
		sqlMapVo.setMain(isMainTable);
		sqlMapVo.setMainKey(po.getBizId());
		sqlMapVo.setSql(sql.toString());
		sqlMapVo.setParams(paramsList);
		sqlMapVo.setDsAlias(po.getDsAlias());
		return sqlMapVo;
	}

	/**
	 * 生成更新SQL
	 * 
	 * @param po
	 *            po 实体
	 * @param data
	 *            业务数据MAP
	 * @param isMainTable
	 *            是否是主表
	 * @param sysVarsMap
	 *            系统参数MAP
	 * @return SqlMapVo 更新对象，包含SQL和参数
	 */
	private SqlMapVo buildUpdateSql(BoTablePo po, Map<String, Object> data, boolean isMainTable, Map<String, Object> sysVarsMap) {
		// Primary-key columns are left out of SET and used in the WHERE instead. The parameter
		// order is the SET values in column order, followed by the key values.
		SqlMapVo busiSqlMapVo = new SqlMapVo();
		StringBuilder sql = new StringBuilder();
		// 拼装update set 后的 where
		StringBuilder where = new StringBuilder();
				// 拼装多维数组参数
		List<Object[]> paramsList = new ArrayList<Object[]>();
		Object[] params = new Object[0];
		String table = po.getName();
		List<Column> columnList = po.getColumnList();
		List<Column> primayKey = po.getPrimayKey();
		if (Collections.isEmpty(columnList)) {
			throw new BoBaseException("业务对象字段列表为空！");
		}
		sql.append("update ").append(table).append(" set ");
		where.append(WHERE_CLAUSE);
		// 准备字段列表参数
		for (Column column : columnList) {
			if ("Y".equalsIgnoreCase(column.getIsPk())) {
				continue;
			}
			String colName = column.getName();
			String attrCode = column.getAttrCode();
			Object colValue = data.get(attrCode);
			logger.debug("table name {},colName {}, attrCode {}, colValue {}.", po.getName(), colName, attrCode, colValue);
			if (JsonUtil.isNotEmpty(colValue) && (colValue instanceof List<?>)) {
				colValue = JSONArray.fromObject(colValue);
			} else if (JsonUtil.isNotEmpty(colValue) && (colValue instanceof Map<?, ?>)) {
				colValue = JSONObject.fromObject(colValue);
			}
			String format = getNumberFormat(po, column);
			if (StringUtil.isNotEmpty(format)) {
				// For PostgreSQL number columns, the SET value is parsed with to_number using the
				// column's format.
				sql.append(colName).append("=to_number(?,'" + format + "'),");
			} else {
				sql.append(colName).append("=?,");
			}
			params = Arrays.copyOf(params, params.length + 1);
			if ("int".equalsIgnoreCase(column.getColumnType())
					|| "number".equalsIgnoreCase(column.getColumnType())) {
				// The submitted VERSION_ is ignored and replaced by sysVarsMap "version" plus one.
				// For example, "3" becomes 4, and a missing version becomes 1.
				if ("VERSION_".equalsIgnoreCase(colName)) {
					Object version = sysVarsMap.get("version");
					version = BeanUtils.isEmpty(version) ? 0 : StringConverter.toInteger(version.toString());
					params[params.length - 1] = Integer.valueOf(version.toString()) + 1;
				} else {
					params[params.length - 1] = JsonUtil.isNotEmpty(colValue) ? colValue : null;
				}
			} else if ("date".equalsIgnoreCase(column.getColumnType())) {
				// UPDATE_TIME_ is always set to the current time. Other date columns are parsed
				// from the submitted value.
				if ("UPDATE_TIME_".equalsIgnoreCase(colName)) {
					params[params.length - 1] = new Date();
				} else {
					params[params.length - 1] = toDateValue(colValue);
				}
			} else if ("IP_".equalsIgnoreCase(colName)) {
				params[params.length - 1] = sysVarsMap.get("ip");
			} else if ("UPDATE_BY_".equalsIgnoreCase(colName)) {
				params[params.length - 1] = sysVarsMap.get("userId");
			} else {
				// Empty values of other types are bound as an empty string.
				params[params.length - 1] = JsonUtil.isNotEmpty(colValue) ? colValue.toString() : "";
			}
		}
		// 准备where列表参数
		for (Column column : primayKey) {
			String colName = column.getName();
			String attrCode = column.getAttrCode();
			Object colValue = data.get(attrCode);
			logger.debug("table name {},colName {}, attrCode {}, colValue {}.", po.getName(), colName, attrCode, colValue);
			where.append(" and ").append(colName).append("=?");
			params = Arrays.copyOf(params, params.length + 1);
			if ("int".equalsIgnoreCase(column.getColumnType())
					|| "number".equalsIgnoreCase(column.getColumnType())) {
				if (JsonUtil.isEmpty(colValue)) {
					params[params.length - 1] = null;
				} else {
					params[params.length - 1] = colValue;
				}
			} else {
				params[params.length - 1] = colValue;
			}
		}
		// 去除最后的,
		if (BeanUtils.isNotEmpty(columnList)) {
			// Removes the trailing comma after the last SET assignment.
			sql.setLength(sql.length() - 1);
		}
		sql.append(where);

		paramsList.add(params);

		busiSqlMapVo.setMain(isMainTable);
		busiSqlMapVo.setMainKey(po.getBizId());
		busiSqlMapVo.setSql(sql.toString());
		busiSqlMapVo.setParams(paramsList);
		busiSqlMapVo.setDsAlias(po.getDsAlias());
		return busiSqlMapVo;
	}

	/**
	 * 转换日期的值
	 * 
	 * @param colValue
	 *            字段值
	 * @return 转换后的字段时间对象
	 */
	private static Object toDateValue(Object colValue) {
		// Empty values become null and Date objects pass through. Anything else is parsed from its
		// string form by DateFormatUtil.
		if (JsonUtil.isEmpty(colValue)) {
			return null;
		}
		if (colValue instanceof Date) {
			return colValue;
		}
		return DateFormatUtil.parse(colValue.toString());
	}

	/**
	 * 
	 * <pre>
	 * 收集子表删除SQL的SqlMapVo到sqlMapList
	 * </pre>
	 * 
	 * @param sqlMapList
	 *            SqlMapVo列表
	 * @param data
	 *            业务数据对象
	 * @param isMainTable
	 *            是否主表
	 * @param sysVarsMap
	 *            系统参数变量MAP
	 * @param subTableList
	 *            子表列表
	 */
	private void collectSubTableSqls(List<SqlMapVo> sqlMapList,Map<String, Object> data, boolean isMainTable, Map<String, Object> sysVarsMap, List<BoTablePo> subTableList) {
		// Walks the submitted nested data rather than the database, depth first. For each child
		// row, its own descendants are queued before the row's delete.
		if (BeanUtils.isEmpty(subTableList)) {
			return;
		}
		for (BoTablePo subTable : subTableList) {
			if (BoRelation.ONE2ONE.getValue().equals(subTable.getRelation())) {
				// A missing one-to-one row yields a null map, so buildDeleteSql returns null and
				// nothing is queued.
				Map<String, Object> subData = (Map<String, Object>) data.get(subTable.getDefCode());
				collectRecordSqls(sqlMapList,isMainTable, sysVarsMap, subTable, subData);
			} else if (BoRelation.ONE2MANY.getValue().equals(subTable.getRelation())) {
				List<Map<String, Object>> subDataList = (List<Map<String, Object>>) data.get(subTable.getDefCode());
				if (BeanUtils.isEmpty(subDataList)) {
					continue;
				}
				for (Map<String, Object> subData : subDataList) {
					collectRecordSqls(sqlMapList,isMainTable, sysVarsMap, subTable, subData);
				}
			} else {
				throw new BoBaseException("暂不支持【" + subTable.getRelation() + "】关系类型！");
			}
		}
	}

	/**
	 * 
	 * <pre>
	 * 收集子表记录删除SQL的SqlMapVo到sqlMapList
	 * </pre>
	 * 
	 * @param sqlMapList
	 *            sqlMapList
	 * @param isMainTable
	 *            是否主表
	 * @param sysVarsMap
	 *            系统参数变量MAP
	 * @param subTable
	 *            子表实例
	 * @param subData
	 *            子表业务数据
	 */
	private void collectRecordSqls(List<SqlMapVo> sqlMapList,boolean isMainTable, Map<String, Object> sysVarsMap, BoTablePo subTable, Map<String, Object> subData) {
		// 子表数据
		SqlMapVo subBusinessObjectSqlMapVo = buildDeleteSql(subTable, subData, isMainTable);
		if (BeanUtils.isNotEmpty(subBusinessObjectSqlMapVo)) {
			collectSubTableSqls(sqlMapList,subData, isMainTable, sysVarsMap, subTable.getSubTableList());
			sqlMapList.add(subBusinessObjectSqlMapVo);
		}
	}

	/**
	 * 一对多父表删除-子表删除逻辑
	 * 
	 * @param po
	 *            实体信息
	 * @param data
	 *            父表业务数据
	 * @param sysVarsMap
	 *            系统参数变量MAP
	 * @param sqlMapList
	 *            存放SQL的对象列表
	 * @param subTableList
	 *            子表列表
	 */
	private void appendOneToManySqls(BoTablePo po, Map<String, Object> data, Map<String, Object> sysVarsMap, List<SqlMapVo> sqlMapList, List<BoTablePo> subTableList) {
		// Reads the existing rows of po that match its foreign-key value. For each row and each
		// child table, it queues deletes of the child rows whose foreign key equals that row's
		// key, with deeper levels queued first.
		if (BeanUtils.isEmpty(subTableList)) {
			return;
		}
		List<Column> primayKey = po.getPrimayKey();
		List<Column> foreignKey = po.getForeignKey();
		String pkName = primayKey.get(0).getAttrCode();
		// 获取父表的key值
		Object keyValue = data.get(foreignKey.get(0).getAttrCode());
		// 查询父表的数据列表
		List<Map<String, Object>> records = queryRecords(po, createSelectSqlMap(po, keyValue.toString(), false));
		for (BoTablePo subTable : subTableList) {
			Map<String, Object> subData = new HashMap<String, Object>();
			List<Column> subForeignKey = subTable.getForeignKey();
			String fkName = subForeignKey.get(0).getAttrCode();
			// 删除子表的sql的封装
			for (Map<String, Object> record : records) {
				// subData is reused across records. Its foreign-key entry is overwritten on each
				// pass and read immediately by buildDeleteSql. record is keyed by attribute code,
				// as queryRecords builds it.
				subData.put(fkName, record.get(pkName));
				SqlMapVo busiSqlMapVo = buildDeleteSql(subTable, subData, false);
				if (BeanUtils.isNotEmpty(busiSqlMapVo)) {
					appendOneToManySqls(subTable, subData, sysVarsMap, sqlMapList, subTable.getSubTableList());
					sqlMapList.add(busiSqlMapVo);
				}
			}
		}
	}

	/**
	 * 取SQL所在数据源的JdbcTemplate，未指定数据源时取默认数据源
	 */
	private static JdbcTemplate getJdbcTemplate(SqlMapVo sqlMapVo) {
		String dsAlias = sqlMapVo.getDsAlias();
		// Uses the default data source when the SQL carries no alias.
		return TableMetaUtil.getJdbcTemplateByDsAlias(StringUtil.isNotEmpty(dsAlias) ? dsAlias : DataSourceUtil.getDefaultDsAlias());
	}

	/**
	 * 根据SqlMapVo查询数据，映射为业务对象的MAP
	 * 
	 * @param po
	 *            实体信息
	 * @param sqlMapVo
	 *            SQL 参数封装对象
	 * @return List 关联返回实体列表Map字段：Map值列表
	 */
	private static List<Map<String, Object>> queryRecords(BoTablePo po, SqlMapVo sqlMapVo) {
		JdbcTemplate jdbcTemplate = getJdbcTemplate(sqlMapVo);
		// Uses the single-array parameters that createSelectSqlMap sets. The cast exposes the
		// underlying ResultSet so that ColumnUtil can read typed values.
		ResultSetWrappingSqlRowSet rowSet = (ResultSetWrappingSqlRowSet) jdbcTemplate
				.queryForRowSet(sqlMapVo.getSql(), sqlMapVo.getParam());
		List<BoColumnPo> columnList = po.getBoColumnList();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		while (rowSet.next()) {
			// 查询数据放入map
			Map<String, Object> rowMap = new HashMap<String, Object>();
			try {
				ResultSet resultSet = rowSet.getResultSet();
				for (BoColumnPo column : columnList) {
					// Each row map is keyed by attribute code rather than column name.
					rowMap.put(column.getAttrCode(), ColumnUtil.getValue(column, resultSet));
				}
			} catch (SQLException e) {
				// A failure while reading any row aborts the whole query with a BoBaseException.
				throw new BoBaseException("获取业务数据失败," + e.getMessage(), e);
			}
			list.add(rowMap);
		}
		return list;
	}

	/**
	 * 创建删除的SQL
	 * 
	 * @param po
	 *            实体信息
	 * @param data
	 *            业务数据MAP
	 * @param isPrimaryKey
	 *            是否是主键
	 * @return SqlMapVo 删除对象，包含SQL和参数
	 */
	private SqlMapVo buildDeleteSql(BoTablePo po, Map<String, Object> data, boolean isPrimaryKey) {
		// Returns null when there is no data, so callers skip the delete.
		if (BeanUtils.isEmpty(data)) {
			return null;
		}
		SqlMapVo busiSqlMapVo = new SqlMapVo();
		StringBuilder sql = new StringBuilder();
		// 拼装多维数组参数
		List<Object[]> paramsList = new ArrayList<Object[]>();
		Object[] params = new Object[0];
		String table = po.getName();
		List<Column> primayKey = po.getPrimayKey();
		List<Column> foreignKey = po.getForeignKey();

		sql.append("delete from ").append(table).append(WHERE_CLAUSE);
		// 准备字段列表参数
		Object colValue = null;
		String colName = "";
		// The flag chooses between primary-key columns and foreign-key columns as the delete
		// conditions. It is also recorded as the main flag on the result.
		if (isPrimaryKey) {
			for (Column column : primayKey) {
				colName = column.getName();
				colValue = data.get(column.getAttrCode());
				logger.debug("del sql create = colName:{},colValue:{}", colName, colValue);
				// Columns with empty values add no condition.
				if (JsonUtil.isEmpty(colValue)) {
					continue;
				}
				sql.append(" and ").append(colName).append("=?");
				params = Arrays.copyOf(params, params.length + 1);
				params[params.length - 1] = colValue;
			}
		} else {
			for (Column column : foreignKey) {
				colName = column.getName();
				colValue = data.get(column.getAttrCode());
				logger.debug("del sql create = colName:{},colValue:{}", colName, colValue);
				if (JsonUtil.isEmpty(colValue)) {
					continue;
				}
				sql.append(" and ").append(colName).append("=?");
				params = Arrays.copyOf(params, params.length + 1);
				params[params.length - 1] = colValue;
			}
		}
		// When no condition was added, returns null instead of a delete with only "1 = 1", which
		// would match every row.
		if (BeanUtils.isEmpty(params)) {
			return null;
		}
		paramsList.add(params);
		busiSqlMapVo.setMain(isPrimaryKey);
		busiSqlMapVo.setMainKey(po.getBizId());
		busiSqlMapVo.setSql(sql.toString());
		busiSqlMapVo.setParams(paramsList);
		busiSqlMapVo.setDsAlias(po.getDsAlias());
		return busiSqlMapVo;
	}

	/**
	 * 获取postgres下number字段的格式
	 * 
	 * @param po
	 */
	private static String getNumberFormat(BoTablePo po, Column column) {
		// Only PostgreSQL number columns get a format: one 9 per integer digit, then a point and
		// one 9 per decimal digit. For example, intLen 5 and decimalLen 2 give "99999.99". Any
		// other case returns "", which means a plain placeholder.
		String dbType = getDbType(po);
		String format = "";
		if ("postgres".equals(dbType) && column.getColumnType().equals("number")) {
			if (column.getIntLen() != 0) {
				for (int j = 0; j < column.getIntLen(); j++) {
					format += 9;
				}
			}
			if (column.getDecimalLen() != 0) {
				format += ".";
				for (int j = 0; j < column.getDecimalLen(); j++) {
					format += 9;
				}
			}
		}
		return format;
	}

	private static String getDbType(BoTablePo po) {
		String dbType = "";
		// Uses the table's own data-source alias when it has one, and otherwise the current
		// database type.
		if (StringUtils.isNotEmpty(po.getDsAlias())) {
			dbType = DbUtil.getDBtypeByAliases(po.getDsAlias());
		} else {
			dbType = DbUtil.getCurDBtype();
		}
		return dbType;
	}
}
