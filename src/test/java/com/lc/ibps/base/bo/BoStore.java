/*
 * Writes a definition tree and its generated table model straight through the DAOs, and can create
 * the physical tables with plain CREATE TABLE statements. storeDef recurses from the main
 * definition into its sub definitions, passing the parent and the dot-joined id path down so that
 * each sub gets a relation row. storeTable walks the table model the same way and adds one
 * attribute-column mapping per column. The calls have an order: storeTable expects a definition
 * already stored by storeDef, and createTables expects a table model, typically the one storeTable
 * returned.
 */
package com.lc.ibps.base.bo;

import com.lc.ibps.base.bo.persistence.dao.BoAttrColumnDao;
import com.lc.ibps.base.bo.persistence.dao.BoAttributeDao;
import com.lc.ibps.base.bo.persistence.dao.BoColumnDao;
import com.lc.ibps.base.bo.persistence.dao.BoDefDao;
import com.lc.ibps.base.bo.persistence.dao.BoDefRelDao;
import com.lc.ibps.base.bo.persistence.dao.BoTableDao;
import com.lc.ibps.base.bo.persistence.dao.BoTableRelDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoDefRelPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.bo.persistence.entity.BoTableRelPo;
import com.lc.ibps.base.bo.repository.BoTableRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.db.util.TableMetaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * What a caller of the module does before it saves data: store a BO definition and its table model
 * through the DAOs, and create the physical tables that the model describes.
 */
public final class BoStore {

	/**
	 * Only static helpers exist, so the class is never instantiated.
	 */
	private BoStore() {
	}

	/** Stores the definition (version 1 unless set), its attributes, and its sub definitions with their relations. */
	public static BoDefPo storeDef(BoDefPo def) {
		return storeDef(def, null, null);
	}

	private static BoDefPo storeDef(BoDefPo def, BoDefPo parent, String parentPath) {
		// A new id is always assigned, so storing an object twice writes a second row under a
		// different id.
		def.setId(UniqueIdUtil.getId());
		if (def.getVersion() == null) {
			// Callers that set a version first, such as version 2 for a second copy, keep it.
			def.setVersion(1);
		}
		// Only the root of the recursion is stored as main.
		def.setIsMain(parent == null ? "Y" : "N");
		AppUtil.getBean(BoDefDao.class).create(def);
		for (BoAttributePo attr : def.getAttrList()) {
			attr.setId(UniqueIdUtil.getId());
			attr.setDefId(def.getId());
			// sn is the position indexOf finds in the attribute list. In the main definition, for
			// example, id gets 0 and version gets 4.
			attr.setSn(def.getAttrList().indexOf(attr));
			AppUtil.getBean(BoAttributeDao.class).create(attr);
		}
		// For a main definition with id M and a sub with id S, the path is "M.S"; a sub of S would
		// get "M.S.X".
		String path = parent == null ? def.getId() : parentPath + "." + def.getId();
		if (parent != null) {
			BoDefRelPo rel = new BoDefRelPo();
			rel.setId(UniqueIdUtil.getId());
			rel.setParentId(parent.getId());
			rel.setSubId(def.getId());
			rel.setPath(path);
			rel.setFk(def.getFk());
			rel.setFromAttr(def.getFromAttr());
			rel.setRelation(def.getRelation());
			AppUtil.getBean(BoDefRelDao.class).create(rel);
		}
		for (BoDefPo sub : def.getSubDefList()) {
			// The recursion runs after this definition's id and path are set, because the subs
			// need both for their relation rows.
			storeDef(sub, def, path);
		}
		return def;
	}

	/** Generates the table model of a stored definition and stores it, with the attribute-column mappings. */
	public static BoTablePo storeTable(BoDefPo def) {
		BoTablePo table = AppUtil.getBean(BoTableRepository.class).convertBoTable(def);
		// A null parent marks the main table, which gets no relation row.
		storeTable(table, null);
		return table;
	}

	private static void storeTable(BoTablePo table, BoTablePo parent) {
		// Table ids come from convertBoTable; only columns and the rows written here get new ids.
		AppUtil.getBean(BoTableDao.class).create(table);
		for (BoColumnPo column : table.getBoColumnList()) {
			column.setId(UniqueIdUtil.getId());
			column.setTableId(table.getId());
			AppUtil.getBean(BoColumnDao.class).create(column);
			BoAttrColumnPo attrColumn = new BoAttrColumnPo();
			attrColumn.setId(UniqueIdUtil.getId());
			// The definition id comes from the column, so sub-table columns map to their own sub
			// definitions.
			attrColumn.setDefId(column.getDefId());
			attrColumn.setTableId(table.getId());
			attrColumn.setAttrCode(column.getAttrCode());
			// The field name is the column name, for example AGE_ for the age attribute.
			attrColumn.setFieldName(column.getName());
			AppUtil.getBean(BoAttrColumnDao.class).create(attrColumn);
		}
		if (parent != null) {
			BoTableRelPo rel = new BoTableRelPo();
			rel.setId(UniqueIdUtil.getId());
			rel.setParentId(parent.getId());
			rel.setSubId(table.getId());
			// The relation path is copied from the table model rather than rebuilt here, as
			// storeDef does.
			rel.setPath(table.getPath());
			rel.setFkColumn(table.getFkColumn());
			rel.setFromColumn(table.getFromColumn());
			rel.setRelation(table.getRelation());
			AppUtil.getBean(BoTableRelDao.class).create(rel);
		}
		for (BoTablePo sub : table.getSubTableList()) {
			storeTable(sub, table);
		}
	}

	/** Stores a column without attribute mapping in a stored table model. */
	public static void storeColumn(String tableId, String name) {
		BoColumnPo column = new BoColumnPo();
		column.setId(UniqueIdUtil.getId());
		column.setTableId(tableId);
		column.setName(name);
		// Index 99 lies well past the 0-based indexes of the generated columns.
		column.setIndex(99);
		AppUtil.getBean(BoColumnDao.class).create(column);
	}

	/** Creates the physical tables of a table model (and of its sub tables) in the table's data source. */
	public static void createTables(BoTablePo table) {
		List<String> columns = new ArrayList<String>();
		for (BoColumnPo column : table.getBoColumnList()) {
			columns.add(column.getName() + " " + sqlType(column));
		}
		// The statement takes the form CREATE TABLE T_X (ID_ VARCHAR(64), ..., PRIMARY KEY (ID_)).
		columns.add("PRIMARY KEY (" + table.getPkColumn() + ")");
		// A null or empty alias falls back to the default data source.
		String dsAlias = table.getDsAlias() == null || table.getDsAlias().isEmpty() ? DataSourceUtil.getDefaultDsAlias() : table.getDsAlias();
		TableMetaUtil.getJdbcTemplateByDsAlias(dsAlias).execute("CREATE TABLE " + table.getName() + " (" + String.join(", ", columns) + ")");
		// Sub tables are created after their parent.
		for (BoTablePo sub : table.getSubTableList()) {
			createTables(sub);
		}
	}

	private static String sqlType(BoColumnPo column) {
		// The switch is on a string, so a null column type throws NullPointerException.
		switch (column.getColumnType()) {
		case "number":
			// The age column, with intLen 5 and decimalLen 1, becomes DECIMAL(5,1).
			return "DECIMAL(" + column.getIntLen() + "," + column.getDecimalLen() + ")";
		case "int":
			// An int primary key becomes an auto-increment BIGINT; any other int column is INT.
			return "Y".equals(column.getIsPk()) ? "BIGINT AUTO_INCREMENT" : "INT";
		case "date":
			return "DATETIME";
		case "clob":
			return "LONGTEXT";
		default:
			// Varchar and every type not listed above use the character length, for example
			// VARCHAR(64).
			return "VARCHAR(" + column.getCharLen() + ")";
		}
	}
}
