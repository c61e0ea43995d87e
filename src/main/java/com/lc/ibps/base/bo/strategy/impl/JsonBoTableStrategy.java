/*
 * Builds a tree of external table descriptions (BoTablePo with BoColumnPo columns) from JSON table
 * metadata. Each table takes its id from the JSON or a generated one, and its columns come from
 * the attrs entries. A column is marked as primary or foreign key when its name equals the table's
 * pk or fk value. Nested subBoDefs entries become sub-tables recursively.
 */
package com.lc.ibps.base.bo.strategy.impl;

import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.bo.strategy.BoTableStrategy;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;

/**
 * With no explicit name, Spring registers this bean as "jsonBoTableStrategy".
 */
@Service
public class JsonBoTableStrategy implements BoTableStrategy {
	private static final String TABLE_NAME = "tableName";

	@Override
	public BoTablePo parseFromDB(String json) {
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		JSONObject object = JSONObject.fromObject(json);

		return buildBoTable(object);
	}

	private BoTablePo buildBoTable(JSONObject job) {
		if (JsonUtil.isEmpty(job)) {
			return null;
		}
		BoTablePo po = new BoTablePo();
		// A fresh id is generated up front but used only when the JSON carries no id.
		String id = UniqueIdUtil.getId();
		po.setCreateTime(new Date());
		po.setIsExternal("Y");

		// 获取Job信息至业务实体
		po.setId(JsonUtil.getString(job, "id", id));
		// The table name doubles as the definition code.
		po.setName(JsonUtil.getString(job, TABLE_NAME));
		po.setDefCode(JsonUtil.getString(job, TABLE_NAME));
		po.setDesc(JsonUtil.getString(job, "tableDesc"));
		po.setComment(JsonUtil.getString(job, "tableDesc"));
		po.setPkColumn(JsonUtil.getString(job, "pk", ""));
		po.setFkColumn(JsonUtil.getString(job, "fk", ""));

		// Columns are built after the id is set, so each column's tableId receives the resolved
		// id.
		if (job.containsKey("attrs")) {
			fillColumnList(po, job);
		}

		if (!job.containsKey("subBoDefs")) {
			return po;
		}

		JSONArray subBoDefArray = job.getJSONArray("subBoDefs");
		List<BoTablePo> subTableList = new ArrayList<BoTablePo>();
		for (int i = 0; i < subBoDefArray.size(); i++) {
			JSONObject subJob = subBoDefArray.getJSONObject(i);
			BoTablePo subTable = buildBoTable(subJob);
			subTable.setIsExternal("Y");
			subTableList.add(subTable);

		}
		po.setSubTableList(subTableList);
		return po;
	}

	private static void fillColumnList(BoTablePo po, JSONObject job) {
		// 属性长度
		int attrLength;
		// 属性精度
		int precision;

		// pk and fk are read from the same table object as attrs, so flags refer only to this
		// table's own key columns.
		JSONArray attrs = job.getJSONArray("attrs");
		List<BoColumnPo> columnList = new ArrayList<>();

		String pk = JsonUtil.getString(job, "pk");
		String fk = JsonUtil.getString(job, "fk");

		String tableName = JsonUtil.getString(job, TABLE_NAME);

		for (int i = 0; i < attrs.size(); i++) {
			JSONObject boAttr = attrs.getJSONObject(i);

			BoColumnPo column = null;
			if (boAttr != null) {
				// 获取Job信息至业务实体
				column = new BoColumnPo();
				// The column name comes from the attribute code, and both comment and desc come
				// from the attribute name.
				column.setName(JsonUtil.getString(boAttr, "code"));
				column.setComment(JsonUtil.getString(boAttr, "name"));
				column.setDesc(JsonUtil.getString(boAttr, "name"));
				String dataType = JsonUtil.getString(boAttr, "dataType");
				column.setColumnType(dataType);
				attrLength = JsonUtil.getInt(boAttr, "attrLength");
				precision = JsonUtil.getInt(boAttr, "precision");
				column.setIsNull(JsonUtil.getString(boAttr, "isNull", "Y"));

				// varchar stores its length as charLen, defaulting to 200; number stores intLen,
				// defaulting to 18, and decimalLen with negative values clamped to 0. Other types
				// get neither.
				if ("varchar".equals(dataType)) {
					// 如果长度没有设定为200
					if (attrLength <= 0) {
						attrLength = 200;
					}
					column.setCharLen(attrLength);
				} else if ("number".equals(dataType)) {
					// 如果长度没有设定为18
					if (attrLength <= 0) {
						attrLength = 18;
					}

					if (precision < 0) {
						precision = 0;
					}
					column.setIntLen(attrLength);
					column.setDecimalLen(precision);
				}

			}

			if (column != null) {
				// The comparison is exact and case-sensitive: pk "ID" does not mark a column named
				// "id".
				if (pk.equals(column.getName())) {
					column.setIsPk("Y");
				} else {
					column.setIsPk("N");
				}
				if (fk.equals(column.getName())) {
					column.setIsFk("Y");
				} else {
					column.setIsFk("N");
				}

				column.setTableName(tableName);
				column.setTableId(po.getId());
				columnList.add(column);
			}
		}
		po.setBoColumnList(columnList);
	}

	@Override
	public String getDataFormat() {
		// Returns the JSON format's value as a string, unlike BoDefStrategy, which returns the
		// enum itself.
		return DataFormat.JSON.value();
	}
}
