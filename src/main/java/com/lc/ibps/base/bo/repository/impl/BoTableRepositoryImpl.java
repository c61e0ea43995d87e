/*
 * Reads stored business-object table metadata and builds new table metadata from business-object
 * definitions. The read path loads a table row, then recursively attaches its columns and its sub
 * tables. Attribute codes come from the attribute-column mapping, and sub tables come from
 * relation rows keyed by parent id and a dotted path of table ids. The build path turns a
 * definition tree into an unsaved table tree: a primary-key column, an optional foreign-key
 * column, one column per common attribute, then one sub table per sub definition. Generated names
 * follow the business.table.upperorlower property.
 */
package com.lc.ibps.base.bo.repository.impl;

import com.lc.ibps.api.bo.constants.BoType;
import com.lc.ibps.base.bo.domain.BoTable;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.persistence.dao.BoAttrColumnQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoColumnQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoDefQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoTableQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoTableRelQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.bo.persistence.entity.BoTableRelPo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.bo.repository.BoTableRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.framework.table.ITableMeta;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * 描述：业务对象表 仓库接口实现
 * </pre>
 */
@Repository
public class BoTableRepositoryImpl extends AbstractRepository<String, BoTablePo, BoTable> implements BoTableRepository {

	/**
	 * Used only by attachRelations, to fetch the definition by code and version when none is
	 * passed in.
	 */
	@Resource
	private BoDefRepository boDefRepository;
	@Resource
	private BoDefQueryDao boDefQueryDao;
	@Resource
	private BoTableQueryDao boTableQueryDao;
	@Resource
	private BoTableRelQueryDao boTableRelQueryDao;
	@Resource
	private BoColumnQueryDao boColumnQueryDao;
	@Resource
	private BoAttrColumnQueryDao boAttrColumnQueryDao;
	
	/**
	 * Used only by getTableName, to reject a generated name whose table already exists in the
	 * database.
	 */
	@Resource
	private ITableMeta tableMeta;


	/**
	 * The domain object is obtained through AppUtil.getBean rather than constructed, and is given
	 * a fresh empty po as its data.
	 */
	@Override
	public BoTable newInstance() {
		BoTablePo po = new BoTablePo();
		BoTable boTable = AppUtil.getBean(BoTable.class);
		boTable.setData(po);
		return boTable;
	}

	@Override
	public BoTable newInstance(BoTablePo po) {
		BoTable boTable = AppUtil.getBean(BoTable.class);
		boTable.setData(po);
		return boTable;
	}

	/**
	 * Hands the table query DAO to the inherited repository logic as its generic query source.
	 */
	protected IQueryDao<String, BoTablePo> getQueryDao() {
		return this.boTableQueryDao;
	}

	/**
	 * Returns null when no row matches. Otherwise the root id is the starting path, and each level
	 * of recursion appends ".subId" to it.
	 */
	@Override
	public BoTablePo getById(String id) {
		BoTablePo boTable = this.boTableQueryDao.get(id);
		if(BeanUtils.isEmpty(boTable)) return null;
		String path = boTable.getId();
		return this.attachSubTables(path, boTable);
	}
	
	@Override
	public BoTablePo getByDefCode(String defCode) {
		BoTablePo boTable = this.boTableQueryDao.getByDefCode(defCode);
		if(BeanUtils.isEmpty(boTable)) return null;
		String path = boTable.getId();
		return this.attachSubTables(path, boTable);
	}
	
	/**
	 * Returns the bare row: no column list, sub tables or foreign-key marks are attached.
	 */
	@Override
	public BoTablePo getByDefCodeWithOutColumn(String defCode) {
		return this.boTableQueryDao.getByDefCode(defCode);
	}
	
	/**
	 * The row is still found by code alone. The version only selects the definition that fills
	 * attribute codes and decides which sub tables are kept.
	 */
	@Override
	public BoTablePo getByDefCode(String defCode, Integer version) {
		BoTablePo boTable = this.boTableQueryDao.getByDefCode(defCode);
		if(BeanUtils.isEmpty(boTable)) return null;
		
		String path = boTable.getId();
		return this.attachRelations(null, defCode, version, path, boTable); //包含所有的关联关系
	}

	/**
	 * A null def is resolved by code and version. The result's id is read unconditionally, so that
	 * lookup must return a definition.
	 */
	private BoTablePo attachRelations(BoDefPo def, String defCode, Integer version, String path, BoTablePo boTable) {
		if(BeanUtils.isEmpty(boTable)) return boTable;
		String tableId = boTable.getId();
		
		// 挂接表字段
		List<BoColumnPo> boColumns = boColumnQueryDao.findByTableId(tableId);
		if(BeanUtils.isEmpty(def)){
			def = this.boDefRepository.getByCode(defCode, version);
		}
		String defId = def.getId();
		//获取表字段的属性
		if(BeanUtils.isNotEmpty(defId) && BeanUtils.isNotEmpty(boColumns)){
			for(BoColumnPo boColumn : boColumns){
				String name = boColumn.getName();
				if(BeanUtils.isNotEmpty(defId) && BeanUtils.isNotEmpty(name)){
					BoAttrColumnPo boAttrColumn = this.boAttrColumnQueryDao.getByDefIdFieldName(defId, name);
					if(BeanUtils.isNotEmpty(boAttrColumn)){
						boColumn.setDefId(boAttrColumn.getDefId());
						boColumn.setAttrCode(boAttrColumn.getAttrCode());
					} else {
						boColumn.setAttrCode(boColumn.getName());
					}
				}
			}
		}
		// Compares names against this table's fkColumn, which the caller sets on a sub table
		// before recursing. For the root it is whatever the stored row holds.
		this.markForeignKeyColumns(boTable, boColumns);
		boTable.setBoColumnList(boColumns);
		
		// 获取子表
		List<BoTableRelPo> boTableRels = this.boTableRelQueryDao.findByPP(boTable.getId(), path);
		for(BoTableRelPo tablerel : boTableRels) {
			BoTablePo subTable = boTableQueryDao.get(tablerel.getSubId());
			BoDefPo currentSubDef = null;
			// A relation is kept only when its sub table exists and its definition code matches
			// one of the parent definition's sub definitions. Every other relation is skipped.
			if(BeanUtils.isNotEmpty(subTable)){
				List<BoDefPo> subDefs = def.getSubDefList();
				if(BeanUtils.isNotEmpty(subDefs)){
					for(BoDefPo subDef : subDefs){
						if(subDef.getCode().equals(subTable.getDefCode())){
							currentSubDef = subDef;
							break;
						}
					}
				}
			}
			if(BeanUtils.isEmpty(currentSubDef)){
				continue;
			}
			if(BeanUtils.isNotEmpty(subTable)) {
				subTable.setFkColumn(tablerel.getFkColumn());
				subTable.setFromColumn(tablerel.getFromColumn());
				// Resolves the parent column named by fromColumn. This must run after
				// setBoColumnList on the parent, or there would be no columns to search.
				subTable.setFkRelColumn(boTable.getColumn(tablerel.getFromColumn()));
				subTable.setRelation(tablerel.getRelation());
				// Recurses with the matched sub definition, its code and version, and the extended
				// path. For example, root "A" with sub "B" gives "A.B", and B's child "C" gives
				// "A.B.C".
				subTable = this.attachRelations(currentSubDef, currentSubDef.getCode(), currentSubDef.getVersion(), path + "." + tablerel.getSubId(), subTable);
				boTable.addSubTable(subTable);
			}
		}
		
		return boTable;
	}
	
	/**
	 * Same traversal as attachRelations but needs no definition. Attribute codes are looked up by
	 * table id and field name, and every existing sub table is attached.
	 */
	private BoTablePo attachSubTables(String path, BoTablePo boTable) {
		if(BeanUtils.isEmpty(boTable)) return boTable;
		String tableId = boTable.getId();
		
		// 挂接表字段
		List<BoColumnPo> boColumns = boColumnQueryDao.findByTableId(tableId);

		//获取表字段的属性
		if(BeanUtils.isNotEmpty(boColumns)){
			for(BoColumnPo boColumn : boColumns){
				// Uses each column's own table id. The name is passed even when empty, unlike the
				// definition-based lookup.
				BoAttrColumnPo boAttrColumn = this.boAttrColumnQueryDao.getByTableIdFieldName(boColumn.getTableId(), boColumn.getName());
				if(BeanUtils.isNotEmpty(boAttrColumn)){
					boColumn.setDefId(boAttrColumn.getDefId());
					boColumn.setAttrCode(boAttrColumn.getAttrCode());
				} else {
					boColumn.setAttrCode(boColumn.getName());
				}
			}
		}

		this.markForeignKeyColumns(boTable, boColumns);
		boTable.setBoColumnList(boColumns);
		
		// 获取子表
		List<BoTableRelPo> boTableRels = this.boTableRelQueryDao.findByPP(boTable.getId(), path);
		for(BoTableRelPo tablerel : boTableRels) {
			BoTablePo subTable = boTableQueryDao.get(tablerel.getSubId());
			if(BeanUtils.isNotEmpty(subTable)) {
				subTable.setFkColumn(tablerel.getFkColumn());
				subTable.setFromColumn(tablerel.getFromColumn());
				subTable.setFkRelColumn(boTable.getColumn(tablerel.getFromColumn()));
				subTable.setRelation(tablerel.getRelation());
				subTable = this.attachSubTables(path + "." + tablerel.getSubId(), subTable);
				boTable.addSubTable(subTable);
			}
		}
		
		return boTable;
	}
	
	/**
	 * 标记表中外键字段
	 * @param tbl
	 * @param columns
	 */
	private static void markForeignKeyColumns(BoTablePo tbl, List<BoColumnPo> columns) {
		// 标记外键
		for(BoColumnPo c : columns) {
			// Exact, case-sensitive match: fkColumn "PARENT_ID_" marks "PARENT_ID_" but not
			// "parent_id_". A null fkColumn marks nothing.
			if(c.getName().equals(tbl.getFkColumn())) {
				c.setIsFk("Y");
			}
		}
	}

	/**
	 * An empty parent path makes the root table's path equal to its own id.
	 */
	@Override
	public BoTablePo convertBoTable(BoDefPo def) {
		return buildTable("",def);
	}
	
	/**
	 * 根据业务对象生成新表名，非外部表时校验表是否已存在
	 * @param def
	 */
	private String getTableName(BoDefPo def){
		// The property defaults to "def". Any value other than "upper" or "lower"
		// (case-insensitive) leaves the name as given.
		String upperOrLower = AppUtil.getProperty ("business.table.upperorlower","def");
		// External objects use the configured table name as is and skip the existence check.
		if(BoType.OUT.getValue().equals(def.getBoType())){
			if ("upper".equalsIgnoreCase(upperOrLower)){
				return def.getTblName().toUpperCase();
			} else if ("lower".equalsIgnoreCase(upperOrLower)){
				return def.getTblName().toLowerCase();
			}
			return def.getTblName();
		}
		String code = def.getCode();
		// The prefix defaults to "T_". For example, code "order" with "upper" gives "T_ORDER", and
		// with "def" gives "T_order".
		String prefix = AppUtil.getProperty("business.table.profix", "T_", true);
		String tableName = prefix + code;
		if ("upper".equalsIgnoreCase(upperOrLower)){
			tableName = tableName.toUpperCase();
		} else if ("lower".equalsIgnoreCase(upperOrLower)){
			tableName = tableName.toLowerCase();
		}
		// Called by buildTable only when no stored table exists, so an existing name here is a
		// clash and aborts the whole build.
		if(this.tableMeta.isTableExist(tableName)){
			throw new BoBaseException("表[" + tableName + "]已存在!");
		}
		return tableName;
	}
	
	private BoTablePo buildTable(String parentTablePath,BoDefPo def){
		List<BoColumnPo> columns = new ArrayList<BoColumnPo>();
		List<BoTablePo> tables = new ArrayList<BoTablePo>();
		
		//构建boTable
		BoTablePo boTable = getByDefCode(def.getCode(), def.getVersion());
		String tblId = null;
		String tblName = null;
		if(BeanUtils.isNotEmpty(boTable)){
			tblId = boTable.getId();
			tblName = boTable.getName();
			boTable.setAdd(false);
		} else {
			boTable = new BoTablePo();
			boTable.setAdd(true);
			tblId = UniqueIdUtil.getId();
			tblName = getTableName(def);
		}
		
		//构建列主键
		BoColumnPo columnPk = null;		
		boolean external = BoType.OUT.getValue().equals(def.getBoType());	
		BoAttributePo attrPk = def.getPkAttr();
		// Without a primary-key attribute, a default varchar(64) column named "id_" with attribute
		// code "id" is used.
		if(BeanUtils.isEmpty(attrPk)){
			columnPk = new BoColumnPo();
			columnPk.setTableName(tblName);
			columnPk.setName("id_");
			columnPk.setAttrCode("id");
			columnPk.setComment("主键");
			columnPk.setDesc("主键");
			columnPk.setColumnType("varchar");
			columnPk.setCharLen(64);
			columnPk.setIntLen(0);
			columnPk.setDecimalLen(0);
			columnPk.setIsNull("Y");
			columnPk.setIsPk("Y");
			columnPk.setIsFk("N");
			columnPk.setIndex(0);
	
			String upperOrLower = AppUtil.getProperty ("business.table.upperorlower","def");
			if ("upper".equalsIgnoreCase(upperOrLower)){
				columnPk.setName(columnPk.getName().toUpperCase());
			} else if ("lower".equalsIgnoreCase(upperOrLower)){
				columnPk.setName(columnPk.getName().toLowerCase());
			}
		} else {
			columnPk = new BoColumnPo();
			columnPk.setTableName(tblName);
			columnPk.setName(attrPk.getFieldName());
			columnPk.setAttrCode(attrPk.getCode());
			columnPk.setComment(attrPk.getName());
			columnPk.setDesc(attrPk.getName());
			columnPk.setIsNull("Y");
			columnPk.setIsPk("Y");
			columnPk.setIsFk("N");
			columnPk.setIndex(0);
			mapColumnType(attrPk, columnPk);
			
			String upperOrLower = AppUtil.getProperty ("business.table.upperorlower","def");
			if ("upper".equalsIgnoreCase(upperOrLower)){
				columnPk.setName(columnPk.getName().toUpperCase());
			} else if ("lower".equalsIgnoreCase(upperOrLower)){
				columnPk.setName(columnPk.getName().toLowerCase());
			}
		}
		columnPk.setDefId(def.getId());
		// Case conversion is applied again here. Upper- and lowercasing give the same result when
		// repeated, so the name does not change from the branch above.
		String upperOrLower = AppUtil.getProperty ("business.table.upperorlower","def");
		if ("upper".equalsIgnoreCase(upperOrLower)){
			columnPk.setName(columnPk.getName().toUpperCase());
		} else if ("lower".equalsIgnoreCase(upperOrLower)){
			columnPk.setName(columnPk.getName().toLowerCase());
		}
		columns.add(columnPk);
		// Records the final, case-converted name so it matches the column in the list.
		boTable.setPkColumn(columnPk.getName());
		boTable.setIsExternal(external?"Y":"N");
		
		//构建列外键
		if(StringUtil.isNotEmpty(def.getFk())){
			BoColumnPo columnFk = null;
			BoAttributePo attrFk = def.getFkAttr();
			if(BeanUtils.isEmpty(attrFk)){
				columnFk = new BoColumnPo();
				columnFk.setTableName(tblName);
				// The default reference column "id_" is not case-converted, unlike the column's
				// own name.
				columnFk.setFkRefColumn("id_");
				columnFk.setName("parent_id_");
				columnFk.setAttrCode("parentId");
				columnFk.setComment("外键");
				columnFk.setDesc("外键");
				columnFk.setColumnType("varchar");
				columnFk.setCharLen(64);
				columnFk.setIntLen(0);
				columnFk.setDecimalLen(0);
				columnFk.setIsNull("Y");
				columnFk.setIsPk("N");
				columnFk.setIsFk("Y");
				columnFk.setIndex(0);
				
				upperOrLower = AppUtil.getProperty ("business.table.upperorlower","def");
				if ("upper".equalsIgnoreCase(upperOrLower)){
					columnFk.setName(columnFk.getName().toUpperCase());
				} else if ("lower".equalsIgnoreCase(upperOrLower)){
					columnFk.setName(columnFk.getName().toLowerCase());
				}
			} else {
				// The reference column is set only when the referenced attribute exists. Otherwise
				// fromColumn below ends up null.
				BoAttributePo attrFkRef = def.getFkRelAttribute();
				columnFk = new BoColumnPo();
				columnFk.setTableName(tblName);
				if(BeanUtils.isNotEmpty(attrFkRef)){
					columnFk.setFkRefColumn(attrFkRef.getFieldName());
				}
				columnFk.setName(attrFk.getFieldName());
				columnFk.setAttrCode(attrFk.getCode());
				columnFk.setComment(attrFk.getName());
				columnFk.setDesc(attrFk.getName());
				columnFk.setIsNull("Y");
				columnFk.setIsPk("N");
				columnFk.setIsFk("Y");
				columnFk.setIndex(0);
				mapColumnType(attrFk, columnFk);
				
				upperOrLower = AppUtil.getProperty ("business.table.upperorlower","def");
				if ("upper".equalsIgnoreCase(upperOrLower)){
					columnFk.setName(columnFk.getName().toUpperCase());
				} else if ("lower".equalsIgnoreCase(upperOrLower)){
					columnFk.setName(columnFk.getName().toLowerCase());
				}
			}
			columnFk.setDefId(def.getId());
			upperOrLower = AppUtil.getProperty ("business.table.upperorlower","def");
			if ("upper".equalsIgnoreCase(upperOrLower)){
				columnFk.setName(columnFk.getName().toUpperCase());
			} else if ("lower".equalsIgnoreCase(upperOrLower)){
				columnFk.setName(columnFk.getName().toLowerCase());
			}
			boTable.setFkColumn(columnFk.getName());
			boTable.setFromColumn(columnFk.getFkRefColumn());
			// When the foreign key is the primary key, the primary-key column is marked as a
			// foreign key too and no second column is added. Otherwise the foreign-key column
			// follows it in the list.
			if(def.getFk().equals(def.getPk())){
				columnPk.setIsFk("Y");
			} else {
				columns.add(columnFk);
			}
			boTable.setRelation(def.getRelation());
		}
		
		//构建其他属性列
		boTable.setId(tblId);
		boTable.setName(tblName);
		boTable.setDefCode(def.getCode());
		boTable.setDefVersion(def.getVersion());
		if(StringUtil.isEmpty(def.getDesc())){
			boTable.setDesc(def.getName());
			boTable.setComment(def.getName());
		} else {
			boTable.setDesc(def.getDesc());
			boTable.setComment(def.getDesc());
		}
		boTable.setTableType(def.getBoType());
		boTable.setDsAlias(def.getDsAlias());
		// A root with id "A" gets path "A", and its child "B" gets "A.B".
		boTable.setPath(BeanUtils.isEmpty(parentTablePath) ? boTable.getId() : parentTablePath + "." + boTable.getId());
		List<BoAttributePo> attributes = def.getCommonAttrList();
		if(BeanUtils.isNotEmpty(attributes)){
			for(int i=0;i<attributes.size();i++){
				BoAttributePo boAttribute = attributes.get(i);
				BoColumnPo column = new BoColumnPo();
				column.setName(boAttribute.getFieldName());
				column.setAttrCode(boAttribute.getCode());
				column.setComment(boAttribute.getName());
				column.setDesc(boAttribute.getDesc());
				column.setDefaultValue(boAttribute.getDefValue());
				column.setFormat(boAttribute.getFormat());
				mapColumnType(boAttribute, column);
				column.setTableId(tblId);
				column.setTableName(tblName);
				// Indexes continue from the list size. With only a primary key, the first common
				// column gets 1; with a separate foreign key, it gets 2. Both key columns carry
				// index 0.
				column.setIndex(columns.size());
				column.setIsNull(boAttribute.getIsNull());
				column.setIsPk("N");
				column.setIsFk("N");
				upperOrLower = AppUtil.getProperty ("business.table.upperorlower","def");
				if ("upper".equalsIgnoreCase(upperOrLower)){
					column.setName(column.getName().toUpperCase());
				} else if ("lower".equalsIgnoreCase(upperOrLower)){
					column.setName(column.getName().toLowerCase());
				}
				column.setDefId(def.getId());
				columns.add(column);
			}
		}
		boTable.setBoColumnList(columns);
		
		//子表
		List<BoDefPo> subDefs = def.getSubDefList();
		if(BeanUtils.isNotEmpty(subDefs)){
			for(BoDefPo subDef:subDefs){
				BoTablePo subBoTable = buildTable(boTable.getPath(),subDef);
				BoColumnPo subBoTableFkRelColumn = boTable.getColumn(subBoTable.getFromColumn());
				subBoTable.setFkRelColumn(subBoTableFkRelColumn);
				tables.add(subBoTable);
			}
			// The sub-table list is replaced only when sub definitions exist; otherwise a reused
			// table keeps the subtables attached by the lookup.
			boTable.setSubTableList(tables);
		}
		return boTable;
	}
	
	/**
	 * 映射字段类型
	 * @param boAttr
	 * @param boColumn
	 */
	private static BoColumnPo mapColumnType(BoAttributePo boAttr, BoColumnPo boColumn) {
		// A null attribute leaves the column's type and lengths untouched.
		if(boAttr == null) return boColumn;

		String dataType = boAttr.getDataType();
		int len = boAttr.getAttrLength() == null ? 0 : boAttr.getAttrLength();
		int floatLen = boAttr.getPrecision() == null ? 0 : boAttr.getPrecision();
		
		// data type
		String colType = "varchar";
		if("clob".equals(dataType)) {
			colType = "clob";
		}else if("int".equals(dataType)) {
			colType = "int";
		}else if("long".equals(dataType) || "number".equals(dataType)
				|| "float".equals(dataType) || "double".equals(dataType)) {
			colType = "number";
		}else if("date".equals(dataType) || "datetime".equals(dataType) 
			|| "time".equals(dataType) || "timestamp".equals(dataType)) {
			colType = "date";
		}
		
		int charLen = 0;
		int intLen = 0;
		int decimalLen = 0;
		
		// Integer and number columns default to 18 digits when no positive length is given and
		// take the precision as decimals; for example, number with length 0 and precision 2 gives
		// 18 and 2. Varchar defaults to 200 characters. Clob and date columns get all lengths
		// zero.
		if("int".equals(colType) || "number".equals(colType)) {
			intLen = len <= 0 ? 18 : len;
			decimalLen = floatLen > 0 ? floatLen : 0;
		}else if("varchar".equals(colType)) {
			charLen = len <= 0 ? 200 : len;
		}
		
		boColumn.setColumnType(colType);
		boColumn.setCharLen(charLen);
		boColumn.setIntLen(intLen);
		boColumn.setDecimalLen(decimalLen);
		
		return boColumn;
	}

	/**
	 * Passes straight to the query DAO with no columns or sub tables attached.
	 */
	@Override
	public List<BoTablePo> findByMainBodef() {
		return this.boTableQueryDao.findByMainBodef();
	}
}
