/*
 * Stores a business-object instance as a JSON string kept without its outer definition-code
 * wrapper, and reads and writes fields with Jayway JsonPath. Each operation parses the string into
 * a minidev JSONObject tree, works on that tree and serializes it back, so the string is the only
 * instance state. Dotted names that start with the main definition's code are first turned into
 * "$" paths by toJsonPath. set splits off the final key, then walks arrays via setNestedValue, and
 * putValue does the actual write. init builds an empty skeleton from the sub-definitions, and
 * instData2Map re-wraps the data and turns nested JSON text into maps and lists.
 */
package com.lc.ibps.base.bo.persistence.data;

import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.ReadContext;
import com.lc.ibps.api.bo.constants.BoRelation;
import com.lc.ibps.api.bo.model.IBoDef;
import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

/**
 * 使用jsonpath后非线程安全
 *
 *
 */
public class JsonDataObject extends AbstractDataObject {
	private static final long serialVersionUID = 1L;
    /**
     * 实例数据
     */
    private String json = "{}";

    /**
     * 初始化缺省JSON数据结构
     */
    @Override
    public void init() {
        // Replaces the whole content with a skeleton built from the sub-definitions, and boDef
        // must be a BoDefPo. For example, a one-to-one sub A and a one-to-many sub B give
        // "{A:{},B:[{}]}".
        if(BeanUtils.isNotEmpty(json)) {
        	StringBuilder instData = new StringBuilder();
        	BoDefPo def = (BoDefPo) boDef;
            instData.append("{").append(this.buildSubDefJson(def.getSubDefList())).append("}");
            json = instData.toString();
        }
    }
    
    @Override
	public void merge(String defJson) {
		// The current data is parsed first, then setData replaces json with the unwrapped defJson.
		// putAll lets defJson's keys overwrite same-named keys while keys found only in the old
		// data stay. If defJson is empty, setData leaves json as it was, and the data is merged
		// with itself.
		JSONObject jsonObj = JsonPath.parse(json).json();
		setData(defJson);
		jsonObj.putAll(JsonPath.parse(json).<JSONObject>json());
		json = jsonObj.toString();
	}

  
    /**
     * 构造下级子表的JSON结构<br>
     * 
     * @param subBoDefList 子表数组
     * @return
     */
    private String buildSubDefJson(List<BoDefPo> subBoDefList) {
    	// Each sub-definition appends its entry plus a trailing comma, and the last comma is cut
    	// afterwards. One-to-one subs become objects, others become one-element arrays, and
    	// children are nested recursively.
    	StringBuilder subDefJson = new StringBuilder();
        if(BeanUtils.isNotEmpty(subBoDefList)) {
	        for(BoDefPo subDef : subBoDefList) {
	        	boolean one2one = BoRelation.ONE2ONE.getValue().equals(subDef.getRelation());
	        	subDefJson.append(subDef.getCode()).append(one2one ? ":{" : ":[{");
	        	subDefJson.append(this.buildSubDefJson(subDef.getSubDefList()));
	        	subDefJson.append(one2one ? "}," : "}],");
	        }
	        if(subDefJson.length() > 0) {
	        	subDefJson.setLength(subDefJson.length() - 1);
	        }
        }
        return subDefJson.toString();
    }

    /**
     * 设置实例数据<br/>
     * 示例：{CJ:{NAME:"张三",ADDR:"地址",JB_SUB:[]}}
     * @param data
     */
    public void setInstData(String data) {
        // When boDef is set and the data holds a non-empty value under its code, only that value's
        // text is kept. For example, {CJ:{NAME:"x"}} with code CJ stores {NAME:"x"}. Otherwise the
        // text is stored exactly as given.
        if (BeanUtils.isEmpty(data)) return;
        ReadContext ctx = JsonPath.parse(data);
        JSONObject jsonObj = ctx.json();
        Object instData = null;
		if(BeanUtils.isNotEmpty(this.boDef)){
			instData = JsonPath.read(jsonObj, "$." + this.boDef.getCode());
		}
        
        if(BeanUtils.isNotEmpty(instData)) {
        	this.json = instData.toString();
        } else {
        	this.json = data;
        }
    }
    
    /**
     * 设置数据<br/>
     * 示例：{CJ:{NAME:"张三",ADDR:"地址",JB_SUB:[]}}
     * @param data
     */
    @Override
    public void setData(String data) {
        // Applies the same unwrapping as setInstData.
        if (BeanUtils.isEmpty(data)) return;
        ReadContext ctx = JsonPath.parse(data);
        JSONObject jsonObj = ctx.json();
        Object instData = null;
		if(BeanUtils.isNotEmpty(this.boDef)){
			instData = JsonPath.read(jsonObj, "$." + this.boDef.getCode());
		}
        
        if(BeanUtils.isNotEmpty(instData)) {
        	this.json = instData.toString();
        } else {
        	this.json = data;
        }
    }
    
    public String getInstData() {
        return this.json;
    }
    
	@Override
	public String getData() {
		return this.json;
	}

	@Override
	public void set(String name, Object value) {
		// Only the exact text "{}" triggers init, so the first write into a fresh object starts
		// from the sub-definition skeleton.
		if(isEmpty()){
			init();
		}
		ReadContext ctx = JsonPath.parse(json);
		JSONObject jsonObj = ctx.json();
		name = toJsonPath(name);
		
		//将path和key分割出来
		String key="";
		// The greedy first group makes the last dot the split point: "$.SUB.NAME" gives path
		// "$.SUB" and key "NAME". The pattern spans the whole string, so the loop body runs at
		// most once.
		Pattern pattern=Pattern.compile("^(\\$.*)\\.(.*)$");
		Matcher matcher = pattern.matcher(name);
		while (matcher.find()) {
			name=matcher.group(1);
			key=matcher.group(2);
		}
		
		//如果条件不满足，说明是单对象 
		String[] nameAry = name.split("\\.");
		//说明是对象key
		if(nameAry.length<3){
			Object jsonPathObj = JsonPath.read(jsonObj, name);
			//批量设置子list
			if(jsonPathObj instanceof JSONArray){
				for(Object jsonPathObject:(JSONArray)jsonPathObj){
					putValue((JSONObject)jsonPathObject, key, value);
				}
			//单个对象设置
			}else if(jsonPathObj instanceof JSONObject){
				putValue((JSONObject)jsonPathObj, key, value);
			}
		//说明是对象key递增检索设置
		}else{
			// For "$.A.B" with key K, each element of array A has its B read, and setNestedValue
			// continues from segment index 3. A must be an array here, or the cast fails.
			JSONArray jsonAry = JsonPath.read(jsonObj, nameAry[0]+"."+nameAry[1]);
			for(Object jsonPathObj:jsonAry){
				setNestedValue(value,key,nameAry,3,JsonPath.read((JSONObject)jsonPathObj, "$."+nameAry[2]));
			}
		}
		// The writes above reach jsonObj only through the nodes JsonPath.read returned from it,
		// and serializing here stores them.
		json=jsonObj.toString();

	}
	

	
	/**
	 * 递归设置属性
	 * @param value
	 * @param key
	 * @param nameAry
	 * @param index
	 * @param jsonObj
	 * @return
	 */
	private Object setNestedValue(Object value,String key,String[] nameAry,int index,Object jsonObj){

		// An array has each row handled. Once all segments are used, the key goes into the row.
		// Otherwise the next segment is read from the row and the method recurses. An object takes
		// the key directly, whatever segments remain.
		if(jsonObj instanceof JSONArray){
			for(Object item:(JSONArray)jsonObj){
				JSONObject jsonPathObject=(JSONObject)item;
				if(index>=nameAry.length){
					putValue(jsonPathObject, key, value);
					continue;
				}
				String currentQueryName=nameAry[index];
				Object jsonPathObj = JsonPath.read(jsonPathObject, "$."+currentQueryName);
				jsonPathObj=setNestedValue(value,key,nameAry,index+1,jsonPathObj);
			}
		}else if(jsonObj instanceof JSONObject){
			putValue((JSONObject)jsonObj, key, value);
		}
		return jsonObj;
	}



	@Override
	public Object get(String name) {
		// Any failure, whether from bad JSON or a path JsonPath cannot read, returns null instead
		// of throwing.
		try {
			ReadContext ctx = JsonPath.parse(json);
			JSONObject jsonObj = ctx.json();
			return JsonPath.read(jsonObj, toJsonPath(name));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getDataType() {
		return DataFormat.JSON.value();
	}
	

	@Override
	public Boolean isEmpty() {
		// Only the literal "{}" counts as empty, so a skeleton from init such as "{A:{}}" is not
		// empty.
		return "{}".equals(json);
	}
	

	/**
	 * 删除数据中key和value
	 * @param name	路径表达式，以子表code格式类似 SUB_TEST[1].NAME[2]表示SUB_TEST里面第1个记录的第2个名为NAME的子表
	 */
	public void removeKeyAndValue(String name) {
		ReadContext ctx = JsonPath.parse(json);
		JSONObject jsonObj = ctx.json();
		name = toJsonPath(name);
		// "$.SUB" leaves the key empty, so SUB is removed from the root. "$.SUB.NAME" gives path
		// "$.SUB" and the rest "NAME", which removeKey deletes. Names this pattern does not match
		// leave json unchanged.
		Pattern pattern=Pattern.compile("^(\\$\\.\\w+)\\.?(.*)?$");
		Matcher matcher = pattern.matcher(name);
		if(matcher.matches()){
			String path=matcher.group(1);
			String key=matcher.group(2);
			if(StringUtil.isEmpty(key)){
				key=path.replaceFirst("\\$.", "");
				jsonObj.remove(key);
			}else{
				Object jsonPathObj = JsonPath.read(jsonObj, path);
				removeKey(jsonPathObj, key);
			}
			json=jsonObj.toString();
		}

	}
	
	/**
	 * 递归移除key
	 * @param jsonObj
	 * @param name
	 */
	private void removeKey(Object jsonObj,String name){
		// Walks the dotted name one segment at a time. Objects are entered by key, an array
		// recurses into each element with the remaining path, and any other node ends the walk. At
		// the last segment the key is removed from the object or from every array row.
		Pattern pattern=Pattern.compile("^(\\w+)\\.?(.*)?$");
		Matcher matcher = pattern.matcher(name);
		while (matcher.matches()) {
			String key=matcher.group(1);
			String nextPath=matcher.group(2);
			if(StringUtil.isEmpty(nextPath)){
				if(jsonObj instanceof JSONArray){
					for(Object jsonPathObj:(JSONArray)jsonObj){
						((JSONObject) jsonPathObj).remove(key);
					}
				}else if(jsonObj instanceof JSONObject){
					((JSONObject) jsonObj).remove(key);
					return;
				}
				return;
			}
			if(jsonObj instanceof JSONArray){
				for(Object jsonPathObj:(JSONArray)jsonObj){
					removeKey(jsonPathObj, nextPath);
				}
				return;
			}else if(jsonObj instanceof JSONObject){
				jsonObj=((JSONObject) jsonObj).get(key);
			}else{
				return;
			}
			name=nextPath;
			matcher = pattern.matcher(name);
		}
	}

	@Override
	public void setIboDef(IBoDef boDef) {
		this.boDef = boDef;
	}

	public String getBoName() {
		if(BeanUtils.isEmpty(boDef)) return null;
		
		return boDef.getName();
	}

	public void setBoName(String boName) {
		if(BeanUtils.isNotEmpty(boDef)){
			((BoDefPo)boDef).setName(boName);
		}
	}
	
	/**
	 * 去除主表对象前缀，替换为json表达式
	 * @param name
	 * @return
	 */
	private String toJsonPath(String name){
		// For example, with code CJ the name "CJ.NAME" becomes "$.NAME". When boDef is null, any
		// leading word before a dot is treated as the main code. Names without a dot are returned
		// unchanged.
		Pattern pattern=Pattern.compile("^(\\w+)\\..*");
		Matcher matcher = pattern.matcher(name);
		if (matcher.find()) {
			String mainBoCode=matcher.group(1);
			// boDef为空，或前缀是主表数据对象编码时，替换为json根路径
			if(BeanUtils.isEmpty(boDef) || mainBoCode.equals(boDef.getCode())){
				name=name.replaceFirst(mainBoCode, "\\$");
			}
		}
		return name;
	}
	
	private static void putValue(JSONObject jsonObj, String key,Object value){
		//List值转换为JSONArray，并填充空值
		Object filledValue=value;
		// List values become a minidev JSONArray. Elements that are net.sf JSONObjects first have
		// their empty values replaced.
		if(value instanceof List<?>){
			List<?> list =(List<?>)value;
			JSONArray jsonArray=new JSONArray();
			for(Object obj:list){
				Object jsonAryValue=obj;
				if(obj instanceof net.sf.json.JSONObject){
					jsonAryValue=fillEmptyValues((net.sf.json.JSONObject) obj);
				}
				jsonArray.add(jsonAryValue);
			}
			filledValue=jsonArray;
		}
		
		
		// For a key such as "NAME[2]", an array found at $.NAME[2] replaces the whole NAME field.
		// Otherwise position 2 of the array read with "$.NAME[*]" is set, which fails if that
		// index does not exist. Keys without brackets are simply put.
		Pattern p = Pattern.compile("^(\\w+)\\[(.*)\\]$"); 
		Matcher m = p.matcher(key);
		if(m.find()){
			String keyName=m.group(1);
			String index=m.group(2);
			Object keyObj = JsonPath.read(jsonObj, "$."+key);
			if(keyObj instanceof JSONArray){
				jsonObj.put(keyName, filledValue);
			}else{
				JSONArray keyAry = JsonPath.read(jsonObj, "$."+keyName+"[*]");
				keyAry.set(Integer.parseInt(index), filledValue);
			}
		}else{
			jsonObj.put(key, filledValue);
		}
	}
	
	/**
	 * Changes obj in place, setting each value JsonUtil considers empty to "", and returns the
	 * same object.
	 */
	private static Object fillEmptyValues(net.sf.json.JSONObject obj){
		for(@SuppressWarnings("unchecked")
		Iterator<Object> iterator = obj.keys();iterator.hasNext();){
			Object key = iterator.next();
			Object value = obj.get(key);
			if(JsonUtil.isEmpty(value)){
				obj.element(key.toString(), "");
			}
		}
		return obj;
	}
	
    @Override
    public Map<String, Object> instData2Map() {
        // boDef must be set, since its code wraps the data. The resulting map has that code as its
        // only top-level key.
        StringBuilder wrappedJson = new StringBuilder();
        wrappedJson.append("{").append(boDef.getCode()).append(":").append(this.json).append("}");
        Map<String, Object> dataObject = JsonUtil.getMapFromJson(wrappedJson.toString());
        this.convertNestedJson(dataObject);
        return dataObject;
    }
    
    /**
     * 将嵌套的json数据转换为json<br> 
     * 
     * @param dataObject Map对象
     */
    @SuppressWarnings("unchecked")
	private void convertNestedJson(Map<String, Object> dataObject) {
        // Each value's text is tested. JSON object text is parsed into a map and recursed into,
        // and an empty map becomes null. JSON array text becomes a list, an empty list becomes
        // null, and Map elements are recursed into. Replacing values of existing keys during
        // iteration does not change the key set.
        if(BeanUtils.isEmpty(dataObject)) {
        	return;
        }
        for(Map.Entry<String, Object> entry : dataObject.entrySet()) {
        	String key = entry.getKey();
        	String value = entry.getValue().toString();
        	if(JsonUtil.isJsonObject(value)) { // JsonObject 对象
        		Map<String, Object> map = JsonUtil.getMapFromJson(value);
        		if(BeanUtils.isEmpty(map)) {
        			map = null;
        		}
        		dataObject.put(key, map);
        		this.convertNestedJson(map);
        	} else if(JsonUtil.isJsonArray(value)) { // JsonArray 对象
        		List<?> list = JsonUtil.getDTOList(value);
        		if(BeanUtils.isEmpty(list)) {
        			list = null;
        		} else {
        		    for(Object obj : list) {
        		        if(obj instanceof Map) this.convertNestedJson((Map<String, Object>) obj);
        		    }
        		}
        		dataObject.put(key, list);
        	}
        }
    }
}
