/*
 * Saves business-object form data as a serialized instance record, as rows in the object's
 * generated physical tables, or both, and deletes it by the same modes. Before either kind of
 * save, prepareFormData reads the form options. It fills empty auto-number fields with newly
 * issued serial numbers and rewrites custom-format dates, including dates inside sub-tables. The
 * table path works in four steps. It loads the main table for the definition's code and version,
 * prunes columns that match no attribute, and decides between add and update. It then runs the SQL
 * from PhysicalTableDataHandler on a JdbcTemplate chosen per data-source alias. If any save fails,
 * the serial numbers issued for that call are handed back through recoverIdentities before the
 * error is rethrown.
 */
package com.lc.ibps.base.bo.domain;

import com.lc.ibps.api.bo.constants.BoType;
import com.lc.ibps.api.bo.constants.FieldType;
import com.lc.ibps.api.bo.model.IBoDef;
import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.vo.BoResultVo;
import com.lc.ibps.api.bo.vo.SqlMapVo;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.handler.PhysicalTableDataHandler;
import com.lc.ibps.base.bo.persistence.builder.BoInstanceBuilder;
import com.lc.ibps.base.bo.persistence.dao.BoAttrColumnQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoColumnQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoInstanceDao;
import com.lc.ibps.base.bo.persistence.dao.BoInstanceQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoTableDao;
import com.lc.ibps.base.bo.persistence.dao.BoTableQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoInstancePo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.bo.repository.BoInstanceRepository;
import com.lc.ibps.base.bo.repository.BoTableRepository;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.db.util.TableMetaUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.common.ds.persistence.service.DataSourceSetService;
import com.lc.ibps.common.system.domain.Identity;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;
import com.lc.ibps.common.system.repository.IdentityRepository;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * Prototype scope makes Spring create a new instance for each lookup or injection, so the
 * data-source template cache below belongs to a single instance rather than the whole application.
 */
@Transactional
@Scope("prototype")
public class BoInstance extends AbstractDomain<String, BoInstancePo> {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Resource
	private BoInstanceDao boInstanceDao;
	@Resource
	private BoInstanceQueryDao boInstanceQueryDao;
	@Resource
	private BoInstanceRepository boInstanceRepository;
	@Resource
	private BoTableDao boTableDao;
	@Resource
	private BoTableQueryDao boTableQueryDao;
	@Resource
	private BoTable boTableDomain;
	@Resource
	private BoTableRepository boTableRepository;
	@Resource
	private BoDefRepository boDefRepository;
	@Resource
	private BoColumnQueryDao boColumnQueryDao;
	@Resource
	private BoAttrColumnQueryDao boAttrColumnQueryDao;
	@Resource
	private PhysicalTableDataHandler physicalTableDataHandler;
	@Resource
	private IdentityRepository identityRepository;
	@Resource
	private DataSourceSetService dataSourceSetService;
	@Resource
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Templates for data sources other than the default, keyed by the alias exactly as passed in.
	 * The default-alias check below ignores case, but this map does not, so two spellings of one
	 * alias each get their own template.
	 */
	private Map<String, JdbcTemplate> jdbcTemplate4otherDsMap =new ConcurrentHashMap<String, JdbcTemplate>();
	
	/**
	 * An empty alias or the default alias, in any case, returns the injected template. Any other
	 * alias is looked up in the cache, and on a miss a template is built through TableMetaUtil and
	 * stored. The method is synchronized, so two threads cannot both build a template for the same
	 * alias in this instance.
	 */
	private synchronized JdbcTemplate getJdbcTemplate(String dsAlias){
		if (StringUtil.isEmpty(dsAlias) || DataSourceUtil.getDefaultDsAlias().equalsIgnoreCase(dsAlias)) {
			return jdbcTemplate;
		}else{
			//对于多数据源，需要按照业务数据模型引用的数据源进行创建连接
			//首先查看是否存在当前数据源连接
			if (jdbcTemplate4otherDsMap.containsKey(dsAlias)) {
				return jdbcTemplate4otherDsMap.get(dsAlias);
			}else{
				//创建
				JdbcTemplate jdbcTemplate4other=TableMetaUtil.getJdbcTemplateByDsAlias(dsAlias);
				jdbcTemplate4otherDsMap.put(dsAlias, jdbcTemplate4other);
				return jdbcTemplate4other;
			}
		}
	}

	/**
	 * Hands the instance DAO to AbstractDomain so the base class's generic persistence calls act
	 * on the instance table.
	 */
	protected void init() {
		this.setDao(this.boInstanceDao);
	}

	/**
	 * 保存业务对象数据
	 * 
	 * @param saveMode
	 * @param dataObject
	 */
	public BoResultVo saveDataObject(String saveMode, IDataObject dataObject) {
		StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.start");
		BoResultVo vo = null;
		// An empty data object returns null, and so does a save mode other than table, instance or
		// all.
		if (BeanUtils.isEmpty(dataObject)) {
			return vo;
		}
		if ("table".equalsIgnoreCase(saveMode)) {
			StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.saveBoData2Table");
			vo = saveBoDataToTable(dataObject);
		} else if ("instance".equalsIgnoreCase(saveMode)) {
			StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.saveBoData2Instance");
			vo = saveBoDataToInstance(dataObject);
		} else if ("all".equalsIgnoreCase(saveMode)) {
			// In "all" mode the table write runs first and its result is dropped. The returned
			// value is the instance result, with its save mode overwritten to "all".
			// prepareFormData runs in both writes, but on the second pass each serial-number field
			// already holds a value, so no second number is issued.
			saveBoDataToTable(dataObject);
			vo = saveBoDataToInstance(dataObject);
			vo.setSaveMode(saveMode);
		}

		return vo;
	}

	/**
	 * 数据存储到实例表中
	 * 
	 * @param dataObject
	 * @return
	 */
	private BoResultVo saveBoDataToInstance(IDataObject dataObject) {
		BoResultVo vo = new BoResultVo();
		vo.setSaveMode("instance");
		IBoDef iboDef = dataObject.getIboDef();
		// When the data object has no definition id, it takes the id of its IBoDef. A definition
		// without an id has not been published and is rejected.
		if (BeanUtils.isEmpty(dataObject.getDefId())) {
			String iboDefId = iboDef.getId();
			if (BeanUtils.isEmpty(iboDefId)) {
				throw new BoBaseException("保存DataObject到数据库之前需要发布对应的BoDef");
			}
			dataObject.setDefId(iboDefId);
		}
		// Serial numbers are generated before the record is built, so the stored instance data
		// already contains them.
		List<String> identityAliasList = prepareFormData(dataObject);
		try {
			// An empty id means a new record: a generated id and the current time are assigned
			// before create. Otherwise the existing record is updated in place.
			if (BeanUtils.isEmpty(dataObject.getId())) {// 新增
				dataObject.setId(UniqueIdUtil.getId());
				dataObject.setCreateTime(new Date());
				BoInstancePo boInstance = BoInstanceBuilder.build(dataObject);
				boInstanceDao.create(boInstance);
				vo.setAction("add");
			} else {// 修改
				BoInstancePo boInstance = BoInstanceBuilder.build(dataObject);
				boInstanceDao.update(boInstance);
				vo.setAction("upd");
			}
		} catch (Exception e) {
			// Any failure in create or update returns the serial numbers consumed above before
			// rethrowing. Only the message text of the original exception is carried into the
			// BoBaseException.
			this.recoverIdentities(identityAliasList);
			throw new BoBaseException("数据保存失败！" + e.getMessage());
		}

		vo.setResultId(dataObject.getId());
		vo.setBoDef(iboDef);
		vo.setDataObject(dataObject);
		return vo;
	}

	/**
	 * 数据保存到物理表中
	 * 
	 * @param dataObject
	 * @return
	 */
	private BoResultVo saveBoDataToTable(IDataObject dataObject) {
		BoResultVo vo = new BoResultVo();
		vo.setSaveMode("table");
		List<SqlMapVo> sqlMaps = null;
		SqlMapVo mainSqlMapVo = null;
		// 在生成sqlMap之前，先生成表单中配置的流水号并格式化表单数据
		StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.saveBoData2Table.formatFormData");
		// Runs before instData2Map so that generated serial numbers and reformatted dates are
		// already in the map that becomes SQL.
		List<String> identityAliasList = prepareFormData(dataObject);
		try {
			StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.saveBoData2Table.instData2Map");
			Map<String, Object> data = dataObject.instData2Map();
			// 获取业务对象定义的编码
			BoDefPo boDef = (BoDefPo) dataObject.getIboDef();
			StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.saveBoData2Table.getByDefCode");
			// The main table is found by the definition's code and version, so each version of a
			// definition maps to its own physical table.
			BoTablePo mainTable = boTableRepository.getByDefCode(boDef.getCode(), boDef.getVersion());
			if (BeanUtils.isEmpty(mainTable)) {
				throw new BoBaseException("业务对象未生成物理表");
			}
			StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.saveBoData2Table.filterTableColumn");
			// Removes, in place, the columns of the main table and its sub-tables that match no
			// attribute code of the definition. genSqlMap below is given this pruned table.
			this.filterTableColumns(mainTable, boDef);
			StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.saveBoData2Table.getPkColumn");
			// 主键列名
			String pkColumn = mainTable.getPkColumn();
			// 主键编码
			BoAttrColumnPo boAttrColumn = boAttrColumnQueryDao.getByDefIdTableIdFieldName(boDef.getId(),mainTable.getId(), mainTable.getPkColumn());
			if (BeanUtils.isNotEmpty(boAttrColumn)) {
				pkColumn = boAttrColumn.getAttrCode();
			}

			String keyValue = dataObject.getString(boDef.getCode() + "." + pkColumn);
			logger.debug("sql create id = {}, data = {}", keyValue, data);

			String action = "add";
			// Tenant, user, IP and version are passed to the SQL generator as context for the
			// statements.
			Map<String, Object> contextParams = new HashMap<String, Object>(4);
			contextParams.put("tenantId", dataObject.getTenantId());
			contextParams.put("userId", dataObject.getCurUserId());
			contextParams.put("ip", dataObject.getOptIp());
			contextParams.put("version", dataObject.getVersion());

			// No key value means an insert. The data object's id is written into the main entity's
			// map under the key name, so the new row carries that id.
			if (StringUtil.isEmpty(keyValue)) {
				StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.saveBoData2Table.get");
				// 本次执行动作为新增
				Map<String, Object> mainData = (Map<String, Object>) data.get(boDef.getCode());
				mainData.put(pkColumn, dataObject.getId());
			} else {// 数据已经存在
				StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.saveBoData2Table.getDataObject");
				// A key value is present, so the current row is loaded by that key. The action
				// becomes "upd" only when that row has non-empty JSON data. Otherwise it stays
				// "add" and uses the supplied key.
				IDataObject boDataObject = boInstanceRepository.getDataObject("table", keyValue, boDef.getCode(), boDef.getVersion());
				String boData = boDataObject.getData();
				if (BeanUtils.isNotEmpty(boData)) {
					JSONObject boDataJson = JSONObject.fromObject(boData);
					if (JsonUtil.isNotEmpty(boDataJson)) {
						action = "upd";
					}
				}

			}

			StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.saveBoData2Table.genSqlMap");
			sqlMaps = physicalTableDataHandler.genSqlMap(mainTable, data, action, contextParams);

			vo.setAction(action);
			if (BeanUtils.isNotEmpty(sqlMaps)) {
				StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject.saveBoData2Table.batchUpdate");
				// Each SqlMapVo is run as a batch on the template for its own data-source alias,
				// so sub-tables can be written to different databases. The one flagged as main is
				// kept so its key can be returned.
				for (SqlMapVo sqlMapVo : sqlMaps) {
					if (sqlMapVo.isMain()) {
						mainSqlMapVo = sqlMapVo;
					}
					// The debug line prints only the first parameter row of the batch.
					logger.debug("=====> sql={}, params={}", sqlMapVo.getSql(), Arrays.toString(sqlMapVo.getParams().get(0)));
					getJdbcTemplate(sqlMapVo.getDsAlias()).batchUpdate(sqlMapVo.getSql(), sqlMapVo.getParams());
				}
			}
		} catch (Exception e) {
			// Any failure, including a missing table or a failed batch, returns the consumed
			// serial numbers. The cause is kept on the new exception.
			this.recoverIdentities(identityAliasList);
			throw new BoBaseException("业务数据保存失败！" + e.getMessage(), e);
		}

		// 优先用主实体的ID
		vo.setResultId(BeanUtils.isNotEmpty(mainSqlMapVo) ? mainSqlMapVo.getMainKey() : dataObject.getId());
		vo.setBoDef(dataObject.getIboDef());
		vo.setDataObject(dataObject);
		return vo;
	}

	/**
	 * 生成流水号，并替换覆盖原始数据，单据插入或更新定制流水号处理
	 * @param dataObject
	 * @return 返回表单中设置的为流水号的标识别名列表
	 */
	private List<String> prepareFormData(IDataObject dataObject) {
		String formOptions = dataObject.getFormOptions();
		List<String> identityAliasList = new ArrayList<String>();
		// Form options that are empty, that are not a JSON object, or that lack a non-empty
		// "fields" array leave the data untouched and return an empty list.
		if (JsonUtil.isEmpty(formOptions)) {
			return identityAliasList;
		}
		
		if(!JsonUtil.isJsonObject(formOptions)){
			return identityAliasList;
		}

		// The definition is required only once there are options to apply, because its code
		// prefixes every field path.
		if (BeanUtils.isEmpty(dataObject.getIboDef())) {
			throw new BoBaseException("业务对象数据丢失！");
		}
		JSONObject options = JSONObject.fromObject(formOptions);

		JSONArray fieldArray = JsonUtil.getJSONArray(options, "fields");

		if (JsonUtil.isEmpty(fieldArray)) {
			return identityAliasList;
		}

		String defCode = dataObject.getIboDef().getCode();

		// Each field needs "field_options" and is otherwise skipped. Its value is addressed as
		// "defCode.name", for example "order.sn".
		for (Object object : fieldArray) {
			JSONObject field = (JSONObject) object;
			String controlName = JsonUtil.getString(field, "name");
			String controlType = JsonUtil.getString(field, "field_type");
			JSONObject control = JsonUtil.getJSONobject(field, "field_options");
			if (JsonUtil.isEmpty(control)) {
				continue;
			}
			String fieldDefId = defCode + "." + controlName;
			// For an auto-number field, a serial number is issued only when the field has no
			// "init" flag and no value yet. Each alias that issues a number is recorded so the
			// caller can recover it if the save fails.
			if (FieldType.AUTO_NUMBER.key().equalsIgnoreCase(controlType)) {
				boolean isInit = JsonUtil.getBoolean(control, "init");
				Object value = dataObject.get(fieldDefId);
				// 判断是否需要生成值
				if (isInit || BeanUtils.isNotEmpty(value)) {
					continue;
				}

				// 生成的值
				String identityAlias = JsonUtil.getString(control, "identity");

				if (BeanUtils.isEmpty(identityAlias)) {
					throw new BoBaseException("未获取流水号参数！");
				}

				String sn = identityRepository.getByAlias(identityAlias);
				// 往IDataObject中设置生成的值
				dataObject.set(fieldDefId, sn);
				//记录使用的流水别名    
				identityAliasList.add(identityAlias);
			} else if (FieldType.DATE_PICKER.key().equalsIgnoreCase(controlType)) {
				Object value = dataObject.get(fieldDefId);
				if (BeanUtils.isEmpty(value)) {
					continue;
				}

				// Only dates with datefmt_type "custom" are changed. The value is parsed with the
				// field's own pattern and rewritten in DateFormatUtil's default format. If parsing
				// fails, the error is logged and the original value is written back unchanged.
				String dateFmtType = JsonUtil.getString(control, "datefmt_type");
				if ("custom".equalsIgnoreCase(dateFmtType)) {
					String dateFmt = JsonUtil.getString(control, "datefmt");
					try {
						Date date = DateFormatUtil.parse(value.toString(), dateFmt);
						value = DateFormatUtil.format(date);
					} catch (ParseException e) {
						logger.error(e.getMessage(), e);
					}

					dataObject.set(fieldDefId, value);
				}
			}else if (FieldType.TABLE.key().equalsIgnoreCase(controlType)) {
				// A table control holds sub-table data, so its date columns are reformatted one by
				// one.
				this.formatSubTableDates(dataObject, control, defCode, controlName);
			}
		}
		return identityAliasList;
	}
	/**
	 * 
	 * 函数介绍：格式化子表的时间
	 * 
	 * @param dataObject
	 * @param control
	 * @param defCode
	 * @param controlName 子表名称
	 */
	private void formatSubTableDates(IDataObject dataObject, JSONObject control, String defCode, String controlName) {
		
		// The sub-table is read from the whole data JSON under the control name. If that key is
		// missing, nothing changes.
		JSONArray columnsJsonArray = JsonUtil.getJSONArray(control, "columns");
		String fieldDefId = defCode + "." + controlName;
		Object data = dataObject.getData();
		JSONObject dataJsonObject = JSONObject.fromObject(data);
		if(dataJsonObject.containsKey(controlName)){
			//是否为JsonArray
			JSONArray tableArr = null;
			JSONObject subTableObject = null;
			// The sub-table value may be a JSON array of rows or a single object. Each form is
			// handled separately, and it is written back in the same form.
			if(JsonUtil.isJsonArray(dataJsonObject.getString(controlName))){
				tableArr = JsonUtil.getJSONArray(dataJsonObject, controlName);
			}else{
				subTableObject = JsonUtil.getJSONobject(dataJsonObject, controlName);
			}
			//找出表格中的日期控件
			for(Object columnObject : columnsJsonArray){
				JSONObject field = (JSONObject) columnObject;
				String controlFieldName = JsonUtil.getString(field, "name");
				String controlFieldType = JsonUtil.getString(field, "field_type");
				JSONObject fieldOptions = JsonUtil.getJSONobject(field, "field_options");
				if (JsonUtil.isEmpty(fieldOptions)) {
					continue;
				}
				
				// For every date-picker column that has options, each row of the array, or the
				// single object, is reformatted in place.
				if(FieldType.DATE_PICKER.key().equalsIgnoreCase(controlFieldType)){
					if(tableArr != null){
						for(Object rowObject : tableArr){
							JSONObject rowJson = (JSONObject) rowObject;
							formatDateField(rowJson, fieldOptions, controlFieldName);
						}
					}
					if(subTableObject != null){
						formatDateField(subTableObject, fieldOptions, controlFieldName);
					}
				}
			}
			// The array goes back as a JSONArray, while the single object goes back as its JSON
			// string.
			if(tableArr != null){
				dataObject.set(fieldDefId, tableArr);
			}
			if(subTableObject != null){
				dataObject.set(fieldDefId, subTableObject.toString());
			}
		}
	}
	
	/**
	 * Empty values and formats other than "custom" are left as they are. A value that fails to
	 * parse is logged and stored unchanged.
	 */
	private void formatDateField(JSONObject dataJson, JSONObject fieldOptions, String controlFieldName) {
		String value = JsonUtil.getString(dataJson,controlFieldName);
		if(StringUtil.isEmpty(value)){
			return;
		}
		String dateFmtType = JsonUtil.getString(fieldOptions, "datefmt_type");
		if ("custom".equalsIgnoreCase(dateFmtType)) {
			String dateFmt = JsonUtil.getString(fieldOptions, "datefmt");
			try {
				Date date = DateFormatUtil.parse(value, dateFmt);
				value = DateFormatUtil.format(date);
			} catch (ParseException e) {
				logger.error(e.getMessage(), e);
			}
			// Replaces the value inside the row object, which is why the caller can write the same
			// array or object back afterwards.
			dataJson.element(controlFieldName,value);
		}
	}
	/**
	 * 还原使用的流水号
	 * @param identityAliasList
	 */
	private void recoverIdentities(List<String> identityAliasList){
		// An empty list means no serial numbers were issued, so there is nothing to recover.
		if(BeanUtils.isEmpty(identityAliasList)){
			return;
		}
		
		// One Identity domain object is reused: for each alias it is loaded with that alias's
		// record and then told to recover. An unknown alias throws at once, so the aliases after
		// it are not recovered.
		Identity identity = this.identityRepository.newInstance();
		for(String alias : identityAliasList){
			IdentityPo identityPo = this.identityRepository.getPoByAlias(alias);
			if(BeanUtils.isEmpty(identityPo)){
				throw new BoBaseException("流水号对象不存在！");
			}
			//还原流水号
			identity.setData(identityPo);
			identity.recover();
		}
	}
	/**
	 * 过滤物理多余的字段列名
	 * 
	 * @param boTable
	 * @param boDef
	 */
	private void filterTableColumns(BoTablePo boTable, BoDefPo boDef) {

		if (BeanUtils.isEmpty(boTable) || BeanUtils.isEmpty(boDef)) {
			return;
		}

		List<Column> columns = boTable.getColumnList();
		// 属性列表
		List<BoAttributePo> boAttrs = boDef.getAttrList();
		// Each column is kept only if some attribute code equals its attribute code. This check is
		// a nested scan of columns against attributes, and the iterator's remove changes the
		// table's own column list.
		for (Iterator<Column> iterColumn = columns.iterator(); iterColumn.hasNext();) {
			Column column = iterColumn.next();
			boolean isFind = false;
			for (BoAttributePo boAttr : boAttrs) {
				if (boAttr.getCode().equals(column.getAttrCode())) {
					isFind = true;
					break;
				}
			}
			if (!isFind) {
				iterColumn.remove();
			}
		}

		if (BeanUtils.isNotEmpty(boDef.getSubDefList())) {
			for (BoDefPo subBoDef : boDef.getSubDefList()) {
				String tabProfix = "";
				// Sub-tables of sub-definitions that are not of type OUT carry the configured
				// prefix, "T_" by default, so code "item" becomes "T_item". OUT sub-definitions
				// use their bare code. When no sub-table matches the name, the recursive call
				// returns at once on the empty table.
				if (!BoType.OUT.getValue().equals(subBoDef.getBoType())) {
					tabProfix = AppUtil.getProperty("business.table.profix", "T_", true);
				}
				String subTableName = tabProfix + subBoDef.getCode();
				BoTablePo subTable = boTable.getSubTableByName(subTableName);
				this.filterTableColumns(subTable, subBoDef);
			}
		}
	}

	/**
	 * 删除数据
	 * 
	 * @param type
	 * @param defCode
	 * @param ids
	 */
	public void removeDataObject(String type, String defCode, String[] ids) {
		// An unknown type deletes nothing. In "all" mode the table rows are removed before the
		// instance records with the same ids.
		if ("table".equalsIgnoreCase(type)) {
			removeTableData(defCode, ids);
		} else if ("instance".equalsIgnoreCase(type)) {
			deleteInstances(ids);
		} else if ("all".equalsIgnoreCase(type)) {
			removeTableData(defCode, ids);
			deleteInstances(ids);
		}
	}

	/**
	 * 删除实例表中的一条或多条数据
	 * 
	 * @param ids
	 */
	private void deleteInstances(String[] ids) {
		boInstanceDao.deleteByIds(ids);
	}

	/**
	 * 物理删除
	 * 
	 * @param defCode
	 * @param ids
	 */
	private void removeTableData(String defCode, String[] ids) {

		// This lookup uses only the definition code, and the rows are deleted using the version
		// recorded on the table that is found.
		BoTablePo boTable = this.boTableRepository.getByDefCode(defCode);
		if (BeanUtils.isEmpty(boTable)) {
			throw new BoBaseException("业务对象未生成物理表");
		}
		deleteTableRows(defCode, boTable.getDefVersion(), ids, boTable);
	}

	public void removeDataObject(String type, String defCode, Integer version, String[] ids) {
		if ("table".equalsIgnoreCase(type)) {
			this.removeTableDataByVersion(defCode, version, ids);
		} else if ("instance".equalsIgnoreCase(type)) {
			this.deleteInstances(ids);
		} else if ("all".equalsIgnoreCase(type)) {
			this.removeTableDataByVersion(defCode, version, ids);
			this.deleteInstances(ids);
		}
	}

	private void removeTableDataByVersion(String defCode, Integer version, String[] ids) {
		// A missing version is treated as version 1.
		if (BeanUtils.isEmpty(version)) {
			version = 1;
		}
		BoTablePo boTable = this.boTableRepository.getByDefCode(defCode, version);
		if (BeanUtils.isEmpty(boTable)) {
			throw new BoBaseException("业务对象未生成物理表");
		}
		this.deleteTableRows(defCode, version, ids, boTable);
	}

	/**
	 * 根据版本删除表中对应的数据
	 * 
	 * @param defCode
	 * @param version
	 * @param ids
	 * @param boTable
	 */
	private void deleteTableRows(String defCode, Integer version, String[] ids, BoTablePo boTable) {
		// Each id loads its current row through the repository, so that the "del" SQL can be built
		// from real data. Delete passes no context parameters. Each id gets its own lookup and its
		// own statements, run on each statement's data source.
		for (String id : ids) {
			IDataObject dataObject = boInstanceRepository.getDataObject("table", id, defCode, version);
			Map<String, Object> data = dataObject.instData2Map();
			List<SqlMapVo> sqlMaps = physicalTableDataHandler.genSqlMap(boTable, data, "del", null);
			if (!BeanUtils.isEmpty(sqlMaps)) {
				for (SqlMapVo sqlMapVo : sqlMaps) {
					logger.debug("=====> sql={}, params={}", sqlMapVo.getSql(), Arrays.toString(sqlMapVo.getParams().get(0)));
					getJdbcTemplate(sqlMapVo.getDsAlias()).batchUpdate(sqlMapVo.getSql(), sqlMapVo.getParams());
				}
			}
		}
	}
}
