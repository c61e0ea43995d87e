/*
 * Builds BoTablePo objects from stored JSON and indexes a table tree by definition code.
 * buildFromDB parses only the first element of a JSON array through the JSON table strategy.
 * buildTableMap puts the root table into one map, then adds every sub-table by recursing
 * depth-first through fillTableMap.
 */
package com.lc.ibps.base.bo.persistence.builder;

import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.bo.strategy.BoTableStrategyFactory;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * BO构造器
 *
 */
public class BoTableBuilder {
	private BoTableBuilder() {

	}

	public static BoTablePo buildFromDB(String jsonData) {
		JSONArray jsonArray = JSONArray.fromObject(jsonData);
		if (JsonUtil.isEmpty(jsonArray)) {
			return null;
		}

		JSONObject object = jsonArray.getJSONObject(0);

		BoTablePo boTablePo = BoTableStrategyFactory.get(DataFormat.JSON).parseFromDB(object.toString());
		
		if(BeanUtils.isEmpty(boTablePo)){
			return null;
		}
		
		return boTablePo;
	}
	
	public static Map<String, BoTablePo> buildTableMap(BoTablePo boTablePo){
		Map<String, BoTablePo> map = new HashMap<String, BoTablePo>();
		
		// Keys are def codes, so a later table with the same code overwrites an earlier one,
		// including the root.
		map.put(boTablePo.getDefCode(), boTablePo);
		
		fillTableMap(map, boTablePo);
		
		return map;
	}
	
	private static void fillTableMap(Map<String, BoTablePo> tableMap, BoTablePo parentTable){
		// An empty sub-table list ends the recursion for this branch.
		if(BeanUtils.isEmpty(parentTable.getSubTableList())){
			return;
		}
		
		List<BoTablePo> subTablePoList = parentTable.getSubTableList();
		for(BoTablePo boTablePo : subTablePoList){			
			tableMap.put(boTablePo.getDefCode(), boTablePo);
			
			fillTableMap(tableMap, boTablePo);
		}
	}
}
