/*
 * Turns business-object definitions into IDataObject instances and fills them with data from one
 * of three sources: caller-supplied input, a stored BoInstancePo row, or the physical tables
 * behind the definition. Table reads ask PhysicalTableDataHandler for SQL and run it on a
 * JdbcTemplate chosen by data-source alias. Each row is mapped through the table's column list,
 * and child-table rows are attached recursively under each child's def code. The whole tree is
 * then serialized to JSON on the data object. Templates for non-default aliases are cached per
 * repository instance and reused by every later table read.
 */
package com.lc.ibps.base.bo.repository.impl;

import com.lc.ibps.api.bo.constants.BoRelation;
import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.vo.SqlMapVo;
import com.lc.ibps.base.bo.adapter.BoAdapterFactory;
import com.lc.ibps.base.bo.persistence.data.DataObjectFactory;
import com.lc.ibps.base.bo.domain.BoInstance;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.handler.PhysicalTableDataHandler;
import com.lc.ibps.base.bo.persistence.builder.DataObjectBuilder;
import com.lc.ibps.base.bo.persistence.dao.BoAttrColumnQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoInstanceQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoTableDao;
import com.lc.ibps.base.bo.persistence.dao.BoTableQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoInstancePo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.bo.repository.BoInstanceRepository;
import com.lc.ibps.base.bo.repository.BoTableRepository;
import com.lc.ibps.base.bo.util.ColumnUtil;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringConverter;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.db.util.TableMetaUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.apache.commons.collections.MapUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.ResultSetWrappingSqlRowSet;
import org.springframework.stereotype.Repository;

@Repository
@Scope("prototype")
public class BoInstanceRepositoryImpl extends AbstractRepository<String, BoInstancePo, BoInstance> implements BoInstanceRepository {

	@Resource
	private BoInstanceQueryDao boInstanceQueryDao;
	@Resource
	private BoAttrColumnQueryDao boAttrColumnQueryDao;
	@Resource
	private BoDefRepository boDefRepository;
	@Resource
	private BoTableQueryDao boTableQueryDao;
	@Resource
	private BoTableDao boTableDao;
	@Resource
	private BoTableRepository boTableRepository;
	@Resource
	private PhysicalTableDataHandler physicalTableDataHandler;
	@Resource
	private JdbcTemplate jdbcTemplate;
	
	
	/**
	 * Holds only non-default aliases. The bean is prototype-scoped, so each new repository
	 * instance starts with an empty cache.
	 */
	private Map<String,JdbcTemplate> jdbcTemplate4otherDsMap = new ConcurrentHashMap<String,JdbcTemplate>();

	/**
	 * An empty alias or the default alias (compared ignoring case) returns the injected template.
	 * Any other alias is resolved once through TableMetaUtil and then served from the cache. The
	 * method is synchronized so two callers on one instance cannot both build and store a template
	 * for the same alias.
	 */
	private synchronized JdbcTemplate getJdbcTemplateByAlias(String dsAlias){
		if(StringUtil.isEmpty(dsAlias) || DataSourceUtil.getDefaultDsAlias().equalsIgnoreCase(dsAlias)){
			return jdbcTemplate;
		}else{
			if(jdbcTemplate4otherDsMap.containsKey(dsAlias))
				return jdbcTemplate4otherDsMap.get(dsAlias);
			else{
				JdbcTemplate jdbcTemplateByDsAlias = TableMetaUtil.getJdbcTemplateByDsAlias(dsAlias);
				
				jdbcTemplate4otherDsMap.put(dsAlias, jdbcTemplateByDsAlias);
				
				return jdbcTemplateByDsAlias;
			}
		}
	}
	

	@Override
	public BoInstance newInstance() {
		// The stopwatch calls only mark timing segments around the three steps and do not touch
		// the po or the instance.
		StopWatchUtil.stopAndStartNew("BpmInstController", "start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.newInstance.new");
		BoInstancePo po=new BoInstancePo();
		StopWatchUtil.stopAndStartNew("BpmInstController", "start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.newInstance.getBean");
		// The instance comes from AppUtil.getBean rather than a constructor and is then given the
		// fresh, empty po as its data.
		BoInstance instance = AppUtil.getBean(BoInstance.class);
		StopWatchUtil.stopAndStartNew("BpmInstController", "start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.newInstance.setData");
		instance.setData(po);
		return instance;
	}

	@Override
	public BoInstance newInstance(BoInstancePo po) {
		BoInstance bo = AppUtil.getBean(BoInstance.class);
		bo.setData(po);
		return bo;
	}

	@Override
	protected IQueryDao<String, BoInstancePo> getQueryDao() {
		return boInstanceQueryDao;
	}

	@Override
	public IDataObject getDataObjectByCode(String code) {
		BoDefPo po = boDefRepository.getByCode(code);
		
		if(BeanUtils.isEmpty(po)){
			return null;
		}
		return buildDataObject(po, null);
	}
	
	@Override
	public IDataObject getDataObjectByCode(String code, Object data) {
		BoDefPo po = boDefRepository.getByCode(code);
		if(BeanUtils.isEmpty(po)){
			return null;
		}
		return buildDataObject(po, data);
	}
	
	
	/**
	 * The definition's data format selects the IDataObject implementation. The def id, the def and
	 * the save type are copied onto it, and then the adapter for the object's data type loads data
	 * into it; data may be null.
	 */
	private static IDataObject buildDataObject(BoDefPo boDef, Object data){		
		IDataObject dataObject=DataObjectFactory.get(boDef.getDataFormat());
		dataObject.setDefId(boDef.getId());
		dataObject.setIboDef(boDef);
		dataObject.setSaveType(boDef.getSaveType());
		BoAdapterFactory.get(dataObject.getDataType()).loadData(data, dataObject);
		return dataObject;
	}
	
	@Override
	public IDataObject getDataObjectFromDefData(final BoDefPo po, Object data,String attrName) {
		IDataObject dataObject=buildDataObject(po, null);
		dataObject.setAttrName(attrName);
		BoAdapterFactory.get(dataObject.getDataType()).loadData(data, dataObject);
		return dataObject;
	}

	
	@Override
	public void mergerDataObject(IDataObject iDataObject, Object data) {
		BoAdapterFactory.get(iDataObject.getDataType()).loadData(data, iDataObject);
		
	}
	@Override
	public IDataObject getDataObject(String type, String id, String defCode) {
		if(StringUtil.isEmpty(type)||StringUtil.isEmpty(id)){
			return null;
		}
		IDataObject dataObject=null;
		//业务表
		if("table".equals(type)){
			if(StringUtil.isEmpty(defCode)||StringUtil.isEmpty(id)){
				return null;
			}
			//获取boDef
			BoDefPo boDef=boDefRepository.getByCode(defCode);
			if(boDef==null){
				return null;
			}
			//获取主表。
			BoTablePo boTable=this.boTableRepository.getByDefCode(defCode, boDef.getVersion());
			if(boTable==null){
				return null;
			}
			
			dataObject=buildTableDataObject(boDef, boTable, id);
			
		}else if("instance".equals(type)){
			BoInstancePo po=boInstanceQueryDao.get(id);
			BoDefPo boDef=boDefRepository.getByCode(defCode);
			
			if(boDef==null){
				return null;
			}
			
			dataObject = DataObjectBuilder.build(
					DataObjectFactory.get(boDef.getDataFormat()), po, boDef);
		}
		
		return dataObject;
	}

	@Override
	public IDataObject getDataObjectByCode(String code, Integer version) {
		BoDefPo po = boDefRepository.getByCode(code, version);
		if(BeanUtils.isEmpty(po)){
			return null;
		}
		return buildDataObject(po, null);
	}

	
	@Override
	public IDataObject getDataObjectByCode(String code, Integer version,Object data) {
		BoDefPo po = boDefRepository.getByCode(code, version);
		if(BeanUtils.isEmpty(po)){
			throw new BoBaseException("业务对象找不到，code="+code+",version="+version);
		}
		return buildDataObject(po, data);
	}
	

	@Override
	public IDataObject getDataObject(String type, String id, String defCode, Integer version) {
		if(StringUtil.isEmpty(type)||StringUtil.isEmpty(id)){
			return null;
		}
		IDataObject dataObject=null;
		//业务表
		if("table".equals(type)){
			if(StringUtil.isEmpty(defCode)||BeanUtils.isEmpty(version)||StringUtil.isEmpty(id)){
				return null;
			}
			//获取boDef
			BoDefPo boDef=boDefRepository.getByCode(defCode,version);
			if(boDef==null){
				return null;
			}
			//获取主表。
			BoTablePo boTable=this.boTableRepository.getByDefCode(defCode, version);
			if(boTable==null){
				return null;
			}
			dataObject=buildTableDataObject(boDef, boTable, id);
			
		}else if("instance".equals(type)){
			BoInstancePo po=boInstanceQueryDao.get(id);
			BoDefPo boDef=boDefRepository.getByCode(defCode,version);
			if(boDef==null){
				return null;
			}
			dataObject = DataObjectBuilder.build(
					DataObjectFactory.get(boDef.getDataFormat()), po, boDef);
		}
		
		// The requested id is stamped on the result from either branch, whenever one was built.
		if(BeanUtils.isNotEmpty(dataObject)){
			dataObject.setId(id);
		}
		return dataObject;
	}
	
	/**
	 * Reads the main record with withAll set to true, while child reads pass false. Child rows are
	 * then nested into the record before it is serialized. When no row is found, the data becomes
	 * the JSON of an empty map and no children are read.
	 */
	private IDataObject buildTableDataObject(BoDefPo boDef,BoTablePo boTable,String keyValue) {
		if(BeanUtils.isEmpty(boDef)||BeanUtils.isEmpty(boTable)){
			return null;
		}
		//通过boDef对象来获取dataObject。
		IDataObject dataObject=buildDataObject(boDef,null);
		Map<String, Object> record = queryTableRecord(boTable, keyValue, true);
		String recordJson = null;
		if (BeanUtils.isEmpty(record)) {
			recordJson = JsonUtil.getJSONString(MapUtils.EMPTY_MAP);
		} else {
			fillSubTableData(record, keyValue, boTable.getSubTableList());
			recordJson = JsonUtil.getJSONString(record);
		}
		dataObject.setData(recordJson);
		// The version is taken from the record's "version" field, and an absent or empty value
		// gives 0. For example, a record holding "version":"3" sets version 3.
		String version=JsonUtil.getString(JSONObject.fromObject(recordJson), "version");
		int v=StringUtil.isEmpty(version)?0:StringConverter.toInteger(version);
		dataObject.setVersion(v);
		return dataObject;
	}
	
	/**
	 * Maps the rows by each column's attr code. Every row replaces the previous map, so if several
	 * rows come back the last one wins. When no row comes back, null is returned, and callers
	 * treat that as an empty record.
	 */
	private Map<String, Object> queryTableRecord(BoTablePo boTable, String keyValue, boolean withAll) {
		SqlMapVo sqlMapVo = physicalTableDataHandler.genSqlMap(boTable, keyValue, withAll);
		ResultSetWrappingSqlRowSet rs = (ResultSetWrappingSqlRowSet) getJdbcTemplateByAlias(sqlMapVo.getDsAlias()).queryForRowSet(sqlMapVo.getSql(), sqlMapVo.getParam());
		List<BoColumnPo> boColumnList = boTable.getBoColumnList();
		Map<String, Object> record = null;
		try {
			while (rs.next()) {
				record = new HashMap<String, Object>();
				ResultSet resultSet = rs.getResultSet();
				for (BoColumnPo boColumn : boColumnList) {
					record.put(boColumn.getAttrCode(), ColumnUtil.getValue(boColumn, resultSet));
				}
			}
		} catch (SQLException e) {
			throw new BoBaseException("获取业务数据失败," + e.getMessage(), e);
		}
		return record;
	}

	/**
	 * Returns one map per row, in result-set order, and an empty list when no rows match.
	 */
	private List<Map<String, Object>> queryTableRecords(BoTablePo boTable, String keyValue) {
		SqlMapVo sqlMapVo = physicalTableDataHandler.genSqlMap(boTable, keyValue, false);

		ResultSetWrappingSqlRowSet rs = (ResultSetWrappingSqlRowSet) getJdbcTemplateByAlias(sqlMapVo.getDsAlias()).queryForRowSet(sqlMapVo.getSql(), sqlMapVo.getParam());
		
		List<BoColumnPo> boColumnList = boTable.getBoColumnList();

		Map<String, Object> record = null;
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		// SqlRowSet.next throws only unchecked exceptions, so the try block covers just the raw
		// ResultSet access and the column mapping.
		while (rs.next()) {
			record = new HashMap<String, Object>();
			try {
				ResultSet resultSet = rs.getResultSet();
				for (BoColumnPo boColumn : boColumnList) {
					record.put(boColumn.getAttrCode(), ColumnUtil.getValue(boColumn, resultSet));
				}
			} catch (SQLException e) {
				throw new BoBaseException("获取业务数据失败," + e.getMessage(), e);
			}
			records.add(record);
		}
		return records;
	}

	/**
	 * Walks child tables depth-first, storing each child's data in the parent record under the
	 * child's def code. A relation type other than one-to-one or one-to-many raises
	 * BoBaseException. Children with no matching rows leave no key in the parent.
	 */
	private void fillSubTableData(Map<String, Object> mainRecord, String mainKeyValue, List<BoTablePo> subTableList) {
		if(BeanUtils.isEmpty(subTableList)){
			return;
		}
		for(BoTablePo boTable : subTableList){
			// The first primary-key column gives the attr code used to read each child row's own
			// key, and that key is passed down to grandchildren.
			String pkCode = boTable.getPrimayKey().get(0).getAttrCode();
			// By default a child is queried with the parent's key value. When the child declares
			// an fk relation column, the value is read from the parent record instead. For
			// example, a parent {"orderNo":"A1"} and an fk column with attr code orderNo gives the
			// key "A1".
			String keyValue=mainKeyValue;
			if(BeanUtils.isNotEmpty(boTable.getFkRelColumn())){
				keyValue = mainRecord.get(boTable.getFkRelColumn().getAttrCode()).toString();
			}
			List<BoTablePo> list = boTable.getSubTableList();
			if(BoRelation.ONE2ONE.getValue().equals(boTable.getRelation())){
				Map<String, Object> record =  queryTableRecord(boTable, keyValue, false);
				if(!BeanUtils.isEmpty(record)){
					// An empty or missing primary-key value becomes "", so the grandchildren are
					// still queried, with an empty key.
					String recordKeyValue = BeanUtils.isNotEmpty(record.get(pkCode)) ?record.get(pkCode).toString():"";
					fillSubTableData(record,recordKeyValue, list);
					mainRecord.put(boTable.getDefCode(), record);
				}
			}else if(BoRelation.ONE2MANY.getValue().equals(boTable.getRelation())){
				List<Map<String, Object>> records = queryTableRecords(boTable, keyValue);
				if(!BeanUtils.isEmpty(records)){
					for(Map<String,Object> oneRecordMap:records){
						// Grandchildren are read per row only when the child table itself has
						// children.
						if(BeanUtils.isNotEmpty(list)){
							fillSubTableData(oneRecordMap,oneRecordMap.get(pkCode).toString(), list);
						}
					}
					mainRecord.put(boTable.getDefCode(), records);
				}
			}else{
				throw new BoBaseException("暂不支持【"+boTable.getRelation()+"】关系类型！");
			}
		}
		
	}
	
}
