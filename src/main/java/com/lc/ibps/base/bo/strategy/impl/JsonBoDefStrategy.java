/*
 * Converts business-object definitions (BoDefPo trees) to and from JSON text. parse rebuilds a
 * tree written by load, and each sub-definition is linked to the parent attribute named by its
 * fromAttr. parseFromDB reads a different shape built from database table metadata (tableName,
 * tableDesc and column codes) and gives every attribute a freshly generated id. updateFromTable
 * rebuilds attribute lists from Table metadata keyed by definition id. The two attribute builders
 * share fillAttr's or mirror its length and precision defaulting, so a change to those rules
 * belongs in both places.
 */
package com.lc.ibps.base.bo.strategy.impl;

import com.lc.ibps.api.bo.constants.BoState;
import com.lc.ibps.api.bo.constants.BoType;
import com.lc.ibps.base.bo.constants.BoStatus;
import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.strategy.BoDefStrategy;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringDBUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.table.model.Table;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "jsonBoDefStrategy".
 */
@Service("jsonBoDefStrategy")
public class JsonBoDefStrategy implements BoDefStrategy {

	protected Logger logger = LoggerFactory.getLogger(JsonBoDefStrategy.class);
	/**
	 * These keys are used both when reading (fillBoDef, fillBoDefFromDB) and when writing
	 * (toJsonObject), so renaming one changes both the import and the export format.
	 */
	private static final String STATUS = "status";
	private static final String IS_CREATE_TABLE = "isCreateTable";
	private static final String BOTYPE = "boType";
	private static final String STATE = "state";
	private static final String DSALIAS = "dsAlias";
	private static final String DSNAME = "dsName";
	private static final String TYPEID = "typeId";
	private static final String OPTIONS = "options";
	private static final String FROMATTR = "fromAttr";
	private static final String RELATION = "relation";
	private static final String DATA_FORMAT = "dataFormat";
	private static final String ATTRS = "attrs";
	private static final String SUB_BODEFS = "subBoDefs";

	/**
	 * （non-Javadoc）
	 *
	 * @see com.lc.ibps.base.bo.strategy.BoDefStrategy#parse(java.lang.String)
	 */
	@Override
	public BoDefPo parse(String json) {
		// Empty input yields null, mirroring load, which turns a null definition into an empty
		// string.
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		JSONObject object = JSONObject.fromObject(json);

		return buildBoDef(object);
	}

	/**
	 * Recursive builder: attributes must be filled before sub-definitions are processed, because
	 * each child is linked to a parent attribute through po.getAttr.
	 */
	private BoDefPo buildBoDef(JSONObject job) {
		if (JsonUtil.isEmpty(job)) {
			return null;
		}
		BoDefPo po = new BoDefPo();

		fillBoDef(po, job);
		// Without an attrs key the attribute list is never set on the definition.
		if (job.containsKey(ATTRS)) {
			buildAttrList(po, job);
		}

		// load only writes subBoDefs when there are children, so a leaf definition returns here.
		if (!job.containsKey(SUB_BODEFS)) {
			return po;
		}

		JSONArray subBoDefArray = job.getJSONArray(SUB_BODEFS);
		List<BoDefPo> subDefList = new ArrayList<BoDefPo>();
		for (int i = 0; i < subBoDefArray.size(); i++) {
			JSONObject subJob = subBoDefArray.getJSONObject(i);
			BoDefPo subDef = buildBoDef(subJob);
			// Finds the parent attribute that getAttr resolves from the child's fromAttr value and
			// stores it as the child's foreign-key relation attribute.
			BoAttributePo boAttr = po.getAttr(subDef.getFromAttr());
			subDef.setFkRelAttribute(boAttr);
			subDefList.add(subDef);
		}
		po.setSubDefList(subDefList);
		return po;
	}

	/**
	 * Replaces the whole attribute list; entries for which copyAttr returns null are dropped
	 * rather than kept as gaps.
	 */
	private void buildAttrList(BoDefPo po, JSONObject job) {
		JSONArray attrs = job.getJSONArray(ATTRS);
		List<BoAttributePo> attrList = new ArrayList<BoAttributePo>();
		for (int i = 0; i < attrs.size(); i++) {
			JSONObject attrJbo = attrs.getJSONObject(i);
			BoAttributePo attr = copyAttr(attrJbo);
			if (null != attr) {
				attrList.add(attr);
			}
		}
		po.setAttrList(attrList);
	}

	/**
	 * 根据导入的属性Json生成属性对象
	 *
	 * @param attrJbo
	 * @return
	 */
	private static BoAttributePo copyAttr(JSONObject attrJbo) {
		if (attrJbo == null) {
			return null;
		}
		// Imported attributes keep code and fieldName exactly as written, unlike copyAttrFromDb,
		// which derives the code from the column name.
		BoAttributePo attr = new BoAttributePo();
		attr.setCode(JsonUtil.getString(attrJbo, "code"));
		attr.setFieldName(JsonUtil.getString(attrJbo, "fieldName"));
		fillAttr(attrJbo, attr);
		return attr;
	}

	/**
	 * （non-Javadoc）
	 *
	 * @see com.lc.ibps.base.bo.strategy.BoDefStrategy#load(com.lc.ibps.base.bo.persistence.entity.BoDefPo)
	 */
	@Override
	public String load(BoDefPo po) {
		// Returns an empty string rather than null for a null definition.
		if (po == null) {
			return "";
		}
		JSONObject json = toJsonObject(po);
		if (json != null) {
			return json.toString();
		} else {
			return "";
		}

	}

	/**
	 * Writes a fixed set of scalar keys, then attrs, then subBoDefs recursively; version is
	 * written here but fillBoDef does not read it back, and createTime is not written at all.
	 */
	private JSONObject toJsonObject(BoDefPo po) {
		if (po == null) {
			return null;
		}

		JSONObject json = new JSONObject();
		json.element("id", po.getId()).element("name", po.getName()).element("code", po.getCode())
				.element("isMain", po.getIsMain()).element("tblName", po.getTblName()).element("desc", po.getDesc())
				.element(DATA_FORMAT, po.getDataFormat())
				.element(BOTYPE, po.getBoType()).element(STATE, po.getState())
				.element(STATUS, po.getStatus()).element(IS_CREATE_TABLE, po.getIsCreateTable())
				.element(DSALIAS, po.getDsAlias()).element(DSNAME, po.getDsName())
				.element("pk", po.getPk()).element(TYPEID, po.getTypeId()).element(OPTIONS, po.getOptions())
				.element("fk", po.getFk()).element(FROMATTR, po.getFromAttr()).element(RELATION, po.getRelation())
				.element("version", po.getVersion());

		// attrs is always present, as an empty array when there are no attributes, so parsing it
		// back yields an empty list.
		json.element(ATTRS, toJsonArray(po.getAttrList()));
		JSONArray jsonArr = toSubDefArray(po.getSubDefList());
		// toSubDefArray returns null for no children, so the subBoDefs key is left out entirely.
		if (JsonUtil.isNotEmpty(jsonArr)) {
			json.element(SUB_BODEFS, jsonArr);
		}
		return json;
	}

	private static JSONArray toJsonArray(List<BoAttributePo> boAttrs) {
		JSONArray json = new JSONArray();

		if (BeanUtils.isEmpty(boAttrs)) {
			return json;
		}

		for (BoAttributePo attr : boAttrs) {
			// Each attribute is serialized through bean introspection, so every getter becomes a
			// key; fillAttr reads back only a subset of them.
			JSONObject temp = attr == null ? null : JSONObject.fromObject(attr);
			if (temp != null) {
				json.add(temp);
			}
		}
		return json;
	}

	private JSONArray toSubDefArray(List<BoDefPo> subDefList) {
		// Returns null instead of an empty array so toJsonObject can omit the key.
		if (BeanUtils.isEmpty(subDefList)) {
			return null;
		}

		JSONArray jsonArray = new JSONArray();
		for (BoDefPo subDef : subDefList) {
			JSONObject json = toJsonObject(subDef);
			jsonArray.add(json);
		}
		return jsonArray;
	}

	/**
	 * （non-Javadoc）
	 *
	 * @see com.lc.ibps.base.bo.strategy.BoDefStrategy#getDataFormat()
	 */
	@Override
	public DataFormat getDataFormat() {
		return DataFormat.JSON;
	}

	/**
	 * Expects the table-metadata shape: tableName and tableDesc instead of code, name and desc,
	 * and attribute codes holding column names.
	 */
	@Override
	public BoDefPo parseFromDB(String json) {
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		JSONObject object = JSONObject.fromObject(json);

		return buildBoDefFromDB(object);
	}

	/**
	 * Same recursion as buildBoDef, but children are not linked to a parent attribute here.
	 */
	private BoDefPo buildBoDefFromDB(JSONObject job) {
		if (JsonUtil.isEmpty(job)) {
			return null;
		}
		BoDefPo po = new BoDefPo();

		fillBoDefFromDB(po, job);
		if (job.containsKey(ATTRS)) {
			buildAttrListFromDB(po, job);
		}

		if (!job.containsKey(SUB_BODEFS)) {
			return po;
		}

		JSONArray subBoDefArray = job.getJSONArray(SUB_BODEFS);
		List<BoDefPo> subDefList = new ArrayList<BoDefPo>();
		for (int i = 0; i < subBoDefArray.size(); i++) {
			JSONObject subJob = subBoDefArray.getJSONObject(i);
			BoDefPo subDef = buildBoDefFromDB(subJob);

			subDefList.add(subDef);

		}
		po.setSubDefList(subDefList);
		return po;
	}

	private void buildAttrListFromDB(BoDefPo po, JSONObject job) {
		JSONArray attrs = job.getJSONArray(ATTRS);
		List<BoAttributePo> attrList = new ArrayList<BoAttributePo>();
		for (int i = 0; i < attrs.size(); i++) {
			JSONObject attrJbo = attrs.getJSONObject(i);
			BoAttributePo attr = copyAttrFromDb(attrJbo);
			if (null != attr) {
				// Every parsed attribute gets a new unique id, so parsing the same text twice
				// produces different attribute ids.
				attr.setId(UniqueIdUtil.getId());
				attrList.add(attr);
			}
		}
		po.setAttrList(attrList);
	}

	/**
	 * 根据数据库表信息的属性Json生成属性对象
	 *
	 * @param attrJbo
	 * @return
	 */
	private static BoAttributePo copyAttrFromDb(JSONObject attrJbo) {
		if (attrJbo == null) {
			return null;
		}
		BoAttributePo attr = new BoAttributePo();
		// The column name is lower-cased and passed through StringDBUtil.dbFieldToField to form
		// the code, while fieldName keeps the column name unchanged.
		attr.setCode(StringDBUtil.dbFieldToField(JsonUtil.getString(attrJbo, "code").toLowerCase()));
		attr.setFieldName(JsonUtil.getString(attrJbo, "code"));
		fillAttr(attrJbo, attr);
		return attr;
	}

	/**
	 * No id or tblName is set here; name and desc both come from tableDesc, and code comes from
	 * tableName.
	 */
	private void fillBoDefFromDB(BoDefPo po, JSONObject job) {
		// 获取Job信息至业务实体
		po.setCreateTime(new Date());
		// Where a third argument is given it is the fallback value; here status falls back to
		// ACTIVED, isCreateTable to "N", boType to OBJECT, state to NEW and dataFormat to the JSON
		// value.
		po.setStatus(JsonUtil.getString(job, STATUS, BoStatus.ACTIVED.value()));
		po.setIsCreateTable(JsonUtil.getString(job, IS_CREATE_TABLE, "N"));
		po.setName(JsonUtil.getString(job, "tableDesc"));
		po.setCode(JsonUtil.getString(job, "tableName"));
		po.setDesc(JsonUtil.getString(job, "tableDesc"));
		po.setBoType(JsonUtil.getString(job, BOTYPE, BoType.OBJECT.getValue()));
		po.setState(JsonUtil.getString(job, STATE, BoState.NEW.getValue()));
		po.setDsAlias(JsonUtil.getString(job, DSALIAS));
		po.setDsName(JsonUtil.getString(job, DSNAME));
		// pk, fk and fromAttr go through the same lower-case and dbFieldToField transformation as
		// attribute codes, so they can match those codes.
		po.setPk(StringDBUtil.dbFieldToField(JsonUtil.getString(job, "pk").toLowerCase()));
		po.setTypeId(JsonUtil.getString(job, TYPEID));
		po.setOptions(JsonUtil.getString(job, OPTIONS));
		po.setFk(StringDBUtil.dbFieldToField(JsonUtil.getString(job, "fk").toLowerCase()));
		po.setFromAttr(StringDBUtil.dbFieldToField(JsonUtil.getString(job, FROMATTR).toLowerCase()));
		po.setRelation(JsonUtil.getString(job, RELATION));
		po.setDataFormat(JsonUtil.getString(job, DATA_FORMAT, DataFormat.JSON.value()));
	}

	/**
	 * Reads the keys toJsonObject writes, including the exported id, but createTime is set to the
	 * current time rather than imported.
	 */
	private void fillBoDef(BoDefPo po, JSONObject job) {
		// 获取Job信息至业务实体
		po.setCreateTime(new Date());
		po.setStatus(JsonUtil.getString(job, STATUS, BoStatus.ACTIVED.value()));
		po.setIsCreateTable(JsonUtil.getString(job, IS_CREATE_TABLE, "N"));
		po.setId(JsonUtil.getString(job, "id"));
		po.setName(JsonUtil.getString(job, "name"));
		po.setCode(JsonUtil.getString(job, "code"));
		po.setTblName(JsonUtil.getString(job, "tblName"));
		po.setDesc(JsonUtil.getString(job, "desc"));
		po.setBoType(JsonUtil.getString(job, BOTYPE, BoType.OBJECT.getValue()));
		po.setState(JsonUtil.getString(job, STATE, BoState.NEW.getValue()));
		po.setDsAlias(JsonUtil.getString(job, DSALIAS));
		po.setDsName(JsonUtil.getString(job, DSNAME));
		po.setPk(JsonUtil.getString(job, "pk"));
		po.setTypeId(JsonUtil.getString(job, TYPEID));
		po.setOptions(JsonUtil.getString(job, OPTIONS));
		po.setFk(JsonUtil.getString(job, "fk"));
		po.setFromAttr(JsonUtil.getString(job, FROMATTR));
		po.setRelation(JsonUtil.getString(job, RELATION));
		// Unlike fillBoDefFromDB, dataFormat has no fallback here.
		po.setDataFormat(JsonUtil.getString(job, DATA_FORMAT));
	}

	/**
	 * 加载属性
	 *
	 * @param job
	 * @param attr
	 */
	private static void fillAttr(JSONObject job, BoAttributePo attr) {
		// 属性长度
		int attrLength;
		// 属性精度
		int precision;

		// 获取Job信息至业务实体
		attr.setName(JsonUtil.getString(job, "name"));
		attr.setDesc(JsonUtil.getString(job, "desc"));
		attr.setDefValue(JsonUtil.getString(job, "defValue"));
		// Every attribute is typed as "base".
		attr.setType("base");
		String dataType = JsonUtil.getString(job, "dataType");
		attr.setDataType(dataType);

		attrLength = JsonUtil.getInt(job, "attrLength");
		precision = JsonUtil.getInt(job, "precision");

		// Only varchar and number get length handling; any other dataType leaves attrLength and
		// precision unset. For varchar, attrLength 0 becomes 200 while 50 stays 50.
		if ("varchar".equals(dataType)) {
			// 如果长度没有设定为200
			if (attrLength <= 0) {
				attrLength = 200;
			}
			attr.setAttrLength(attrLength);
		} else if ("number".equals(dataType)) {
			// 如果长度没有设定为18
			if (attrLength <= 0) {
				// For number, attrLength 0 becomes 18, and a precision of -2 is clamped to 0.
				attrLength = 18;
			}
			attr.setAttrLength(attrLength);

			if (precision < 0) {
				precision = 0;
			}
			attr.setPrecision(precision);
		}
		attr.setFormat(JsonUtil.getString(job, "format"));
		// isNull falls back to "Y" when the attribute gives none.
		attr.setIsNull(JsonUtil.getString(job, "isNull", "Y"));
	}

	/*
	 * (non-Javadoc)
	 * @see com.lc.ibps.base.bo.strategy.BoDefStrategy#updateFromTable(com.lc.ibps.base.bo.persistence.entity.BoDefPo, java.util.Map)
	 */
	@Override
	public void updateFromTable(BoDefPo po, Map<String, Table> tables) {
		// An empty definition or an empty table map leaves everything unchanged.
		if (BeanUtils.isEmpty(po) || BeanUtils.isEmpty(tables)) {
			return;
		}
		// Only definitions whose id is a key in the map are refreshed; because the recursion sits
		// inside this branch, children of an unmatched parent are never visited.
		if (tables.containsKey(po.getId())) {
			Table table = tables.get(po.getId());

			List<Column> columnList = table.getColumnList();
			List<BoAttributePo> attrList = new ArrayList<>();
			for (int i = 0; i < columnList.size(); i++) {
				Column column = columnList.get(i);
				BoAttributePo attr = copyAttrFromDb(column);
				if (null != attr) {
					attr.setId(UniqueIdUtil.getId());
					attrList.add(attr);
				}
			}
			// The previous attribute list is discarded entirely and replaced by one built from the
			// columns, each with a new id.
			po.setAttrList(attrList);

			if (BeanUtils.isNotEmpty(po.getSubDefList())) {
				List<BoDefPo> subList = po.getSubDefList();
				for (BoDefPo subDef : subList) {
					// Children are refreshed with the same map, each matched by its own id.
					updateFromTable(subDef, tables);
				}
			}
		}
	}

	/**
	 * 根据表的列信息生成属性对象
	 *
	 * @param column
	 * @return
	 */
	private static BoAttributePo copyAttrFromDb(Column column) {
		if (column == null) {
			return null;
		}
		BoAttributePo attr = new BoAttributePo();
		// The code comes from the lower-cased column name through dbFieldToField, the same rule
		// the JSON variant uses, and name and desc both take the column comment.
		attr.setCode(StringDBUtil.dbFieldToField(column.getName().toLowerCase()));
		attr.setFieldName(column.getName());
		attr.setName(column.getComment());
		attr.setDesc(column.getComment());
		attr.setType("base");
		String dataType = column.getColumnType();
		attr.setDataType(dataType);

		// 整数长度未设定时取字符长度
		int attrLength = column.getIntLen().intValue() > 0 ? column.getIntLen() : column.getCharLen();
		int precision = column.getDecimalLen();

		// Applies the same varchar 200 and number 18 length defaults, plus clamping of negative
		// precision, as fillAttr.
		if ("varchar".equals(dataType)) {
			// 如果长度没有设定为200
			if (attrLength <= 0) {
				attrLength = 200;
			}
			attr.setAttrLength(attrLength);
		} else if ("number".equals(dataType)) {
			// 如果长度没有设定为18
			if (attrLength <= 0) {
				attrLength = 18;
			}
			attr.setAttrLength(attrLength);

			if (precision < 0) {
				precision = 0;
			}
			attr.setPrecision(precision);
		}
		// isNull is copied straight from the column, with no "Y" fallback.
		attr.setIsNull(column.getIsNull());
		return attr;
	}
}
