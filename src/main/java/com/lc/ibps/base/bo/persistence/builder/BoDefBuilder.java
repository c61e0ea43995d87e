/*
 * Static helpers build BoDefPo objects from JSON and shape them for display. build and buildFromDB
 * parse only the first element of a JSON array through the JSON strategy, then set the save type.
 * updateFromTable hands table metadata to that same strategy. buildList adds a version count to
 * each page entry, and buildBoTree flattens a definition and its sub-definitions into tree nodes.
 */
package com.lc.ibps.base.bo.persistence.builder;

import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.vo.TreeVo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.bo.strategy.BoDefStrategyFactory;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.table.model.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * BO构造器
 *
 */
public class BoDefBuilder {
	/**
	 * The constructor is private because every member is static, so no instance is needed.
	 */
	private BoDefBuilder() {

	}

	public static BoDefPo build(String jsonData, String saveType) {
		JSONArray jsonArray = JSONArray.fromObject(jsonData);
		// An empty array returns null here, so getJSONObject(0) below always has an element to
		// read.
		if (JsonUtil.isEmpty(jsonArray)) {
			return null;
		}

		// Only the first array element is parsed, and any later elements are ignored.
		JSONObject object = jsonArray.getJSONObject(0);

		BoDefPo boDefPo = BoDefStrategyFactory.get(DataFormat.JSON).parse(object.toString());
		
		// If parsing yields nothing, null is returned and no save type is set.
		if(BeanUtils.isEmpty(boDefPo)){
			return null;
		}
		
		boDefPo.setSaveType(saveType);
		return boDefPo;
	}
	
	/**
	 * 从数据库中反解析出的bo
	 * @param jsonData
	 * @param saveType
	 * @return
	 */
	public static BoDefPo buildFromDB(String jsonData, String saveType) {
		JSONArray jsonArray = JSONArray.fromObject(jsonData);
		if (JsonUtil.isEmpty(jsonArray)) {
			return null;
		}

		JSONObject object = jsonArray.getJSONObject(0);

		// parseFromDB is used here in place of parse because this JSON was read back from storage.
		BoDefPo boDefPo = BoDefStrategyFactory.get(DataFormat.JSON).parseFromDB(object.toString());
		
		if(BeanUtils.isEmpty(boDefPo)){
			return null;
		}
		
		boDefPo.setSaveType(saveType);
		return boDefPo;
	}
	
	public static void updateFromTable(BoDefPo boDefPo, Map<String, Table> tableMap) {
		// 检验空
		if (BeanUtils.isEmpty(boDefPo) || BeanUtils.isEmpty(tableMap)) {
			return;
		}
		BoDefStrategyFactory.get(DataFormat.JSON).updateFromTable(boDefPo, tableMap);
	}
	
	public static PageList<BoDefPo> buildList(PageList<BoDefPo> boDefPoPageList) {
		// The repository is fetched from the application context on each call, and the loop runs
		// one version-count query per entry in the page.
		BoDefRepository boDefRepository = AppUtil.getBean(BoDefRepository.class);
		for (BoDefPo boDefPo : boDefPoPageList) {
			boDefPo.setVersionCount(boDefRepository.getVersionCountCode(boDefPo.getCode()));
		}

		return boDefPoPageList;
	}

	/**
	 * 构造成树形
	 * @param boDefPo
	 * @param parentId
	 * @return
	 */
	public static List<TreeVo> buildBoTree(BoDefPo boDefPo, String parentId) {
		List<TreeVo> treeVoList = new ArrayList<TreeVo>();
		if (BeanUtils.isEmpty(boDefPo)) {
			return treeVoList;
		}
		// A parentId of "0" marks the root, which selects "table" and "field" node types; any
		// other value selects "subTable" and "subField".
		boolean rootFlag = "0".equals(parentId);
		treeVoList.add(new TreeVo(boDefPo.getId(),boDefPo.getName(),boDefPo.getCode() ,parentId,"table", rootFlag ? "table" : "subTable", boDefPo.getCode(), "fa fa-table"));
		if(BeanUtils.isNotEmpty(boDefPo.getAttrList())) {
			for (BoAttributePo boAttributePo : boDefPo.getAttrList()) {
				// Each attribute node takes the definition's id as its parent, and its icon is "fa
				// fa-" plus the data type, e.g. "fa fa-date" for a data type of "date".
				treeVoList.add(new TreeVo(boAttributePo.getId(),boAttributePo.getName(),boAttributePo.getCode(),boDefPo.getId(),boAttributePo.getDataType(),rootFlag ? "field" : "subField",boDefPo.getCode(), "fa fa-" + boAttributePo.getDataType(), boAttributePo.getFormat()));
			}
		}

		// Recursion passes this definition's id as parentId. The list therefore holds the
		// definition, then its attributes, then each sub-definition's subtree depth-first.
		for (BoDefPo subBoDef : boDefPo.getSubDefList()) {
			treeVoList.addAll(buildBoTree(subBoDef, boDefPo.getId()));
		}
		return treeVoList;
	}

}
