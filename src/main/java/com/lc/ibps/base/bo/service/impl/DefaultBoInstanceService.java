/*
 * Guards business object instance operations with argument checks, then hands each one to the
 * instance repository or to a new BoInstance obtained from it. The create, merge and load methods
 * throw BoBaseException for an empty code, version, data, save mode or primary key before any
 * repository call. save runs two gates read from the object's form options, in order: an
 * optimistic version check for updates, then validation. Only after both pass does it persist. The
 * remove methods perform no argument checks.
 */
package com.lc.ibps.base.bo.service.impl;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.service.IBoInstanceService;
import com.lc.ibps.api.bo.vo.BoResultVo;
import com.lc.ibps.base.bo.domain.BoInstance;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.exception.DataObjectException;
import com.lc.ibps.base.bo.repository.BoInstanceRepository;
import com.lc.ibps.base.bo.validator.DataObjectErrors;
import com.lc.ibps.base.bo.validator.DataObjectValidator;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Service;
import org.springframework.validation.Errors;

/**
 * <pre>
 * 描述：业务实例对象服务
 * </pre>
 */
@Service
public class DefaultBoInstanceService implements IBoInstanceService {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	private static final String BO_CODE_NULL = "bo定义编码为空";

	private static final String BO_VERSION_NULL = "bo定义版本为空";

	private static final String BO_DATA_NULL = "bo定义数据为空";

	private static final String BO_DATA_MODE_NULL = "bo数据保存模式为空";
	@Resource
	private BoInstanceRepository boInstanceRepository;
	@Autowired
    private DataObjectValidator dataObjectValidator;
    /**
     * Built from the injected MessageSource by the setter below and passed to DataObjectErrors so
     * validator messages can be resolved.
     */
    private  MessageSourceAccessor messages;

    @Autowired
    public void setMessages(MessageSource messageSource) {
        this.messages = new MessageSourceAccessor(messageSource);
    }

	public IDataObject createDataObject(String defCode) {
		if(BeanUtils.isEmpty(defCode)){
			throw  new BoBaseException(BO_CODE_NULL);
		}
		return boInstanceRepository.getDataObjectByCode(defCode);
	}

	public IDataObject createDataObject(String defCode, Integer version) {
		if(BeanUtils.isEmpty(defCode)){
			throw  new BoBaseException(BO_CODE_NULL);
		}
		if(BeanUtils.isEmpty(version)){
			throw  new BoBaseException(BO_VERSION_NULL);
		}
		return boInstanceRepository.getDataObjectByCode(defCode,version);
	}

	public IDataObject createDataObject(String defCode, Object jsonData) {
		if(BeanUtils.isEmpty(defCode)){
			throw  new BoBaseException(BO_CODE_NULL);
		}
		if(BeanUtils.isEmpty(jsonData)){
			throw  new BoBaseException(BO_DATA_NULL);
		}
		// The raw JSON is logged at debug level only after both checks have passed.
		logger.debug("data is #### {} ####",jsonData);
		return boInstanceRepository.getDataObjectByCode(defCode, jsonData);
	}

	public IDataObject createDataObject(String defCode, Integer version, Object jsonData) {
		if(BeanUtils.isEmpty(defCode)){
			throw  new BoBaseException(BO_CODE_NULL);
		}
		if(BeanUtils.isEmpty(version)){
			throw  new BoBaseException(BO_VERSION_NULL);
		}
		if(BeanUtils.isEmpty(jsonData)){
			throw  new BoBaseException(BO_DATA_NULL);
		}

		logger.debug("data is #### {} ####",jsonData);
		return boInstanceRepository.getDataObjectByCode(defCode, version, jsonData);
	}

	public BoResultVo save(String saveMode, IDataObject object) {
		if(BeanUtils.isEmpty(saveMode)){
			throw  new BoBaseException(BO_DATA_MODE_NULL);
		}
		if(BeanUtils.isEmpty(object)){
			throw  new BoBaseException("bo数据对象为空");
		}

		// These stopwatch calls only time each phase of the save under one monitor group and do
		// not affect the result.
		StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.isOpenConflict");
		// 判断版本是否冲突
		boolean isOpenConflict = false;// 默认不验证
		if(BeanUtils.isNotEmpty(object.getId())) { // 如果是更新的话
			String strFormOptions = object.getFormOptions();
			if(!(JsonUtil.isEmpty(strFormOptions))) {
				JSONObject options = JSONObject.fromObject(strFormOptions);
				JSONObject jsonAttrs =  JsonUtil.getJSONobject(options, "attrs");
				if(!JsonUtil.isEmpty(jsonAttrs)) {
					String strOpenConflict = JsonUtil.getString(jsonAttrs, "conflict");
					if(JsonUtil.isNotEmpty(strOpenConflict) && "Y".equalsIgnoreCase(strOpenConflict)) {
						isOpenConflict = true;
					}
				}
			}
		}

		// 判断版本是否冲突
		if(isOpenConflict) {
			int version = object.getVersion(); // 数据库中的版本
			int pageVersion = object.getPageVersion(); // 页面传来的版本
			// 判断版本是否相同
			if(pageVersion != 0 && BeanUtils.isNotEmpty(version)) { // 如果版本不为空
				if(pageVersion != version) {
					throw new BoBaseException("版本发生变化，数据已经被修改！");
				}
			}
		}

		StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.isOpenFormValidate");

		// 验证表单
		boolean isOpenFormValidate = false;  // 默认不验证
		if(BeanUtils.isNotEmpty(object)) {
			String strFormOptions = object.getFormOptions();
			if(!JsonUtil.isEmpty(strFormOptions)) {
				JSONObject formOptions = JSONObject.fromObject(strFormOptions);
				JSONObject jsonAttrs =  JsonUtil.getJSONobject(formOptions, "attrs");
				if(JsonUtil.isEmpty(jsonAttrs)) {
					isOpenFormValidate = true;
				} else {
					String formValidate = JsonUtil.getString(jsonAttrs, "validated");
					if(JsonUtil.isEmpty(formValidate)) {
						isOpenFormValidate = true;
					}else if("Y".equalsIgnoreCase(formValidate)) { // 如果配置的是Y的话
						isOpenFormValidate = true;
					}
				}
			}
		}

		if(isOpenFormValidate) { // 如果验证表单
			// All validator findings are collected and thrown together as the text of one
			// DataObjectException, so nothing is saved if any rule fails.
			Errors errors = new DataObjectErrors(this.messages);
			dataObjectValidator.validate(object, errors);
			if (errors.hasErrors()) {
				throw new DataObjectException(errors.toString());
			}
		}
		StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.newInstance");
		// A new BoInstance is created on each call to do the persistence in the requested save
		// mode, and its BoResultVo is returned to the caller.
		BoInstance instance = boInstanceRepository.newInstance();
		StopWatchUtil.stopAndStartNew("BpmInstController","start","getBpmStartEvent.PREV.addBusRel.handSaveBoData.save.saveDataObject");
		return instance.saveDataObject(saveMode,object);
	}

	/**
	 * Fills an existing data object from JSON in place through the repository and returns nothing.
	 */
	public void mergerDataObject(IDataObject object, Object jsonData) {
		if(BeanUtils.isEmpty(object)){
			throw  new BoBaseException("bo数据对象为空");
		}
		if(BeanUtils.isEmpty(jsonData)){
			throw  new BoBaseException(BO_DATA_NULL);
		}
		logger.debug("data is #### {} ####",jsonData);
		boInstanceRepository.mergerDataObject(object, jsonData);
	}

	/**
	 * Checks run in the order save mode, key, code, so the first missing argument determines the
	 * error message.
	 */
	public IDataObject getDataObject(String saveMode, String pk, String defCode) {
		if(BeanUtils.isEmpty(saveMode)){
			throw  new BoBaseException(BO_DATA_MODE_NULL);
		}
		if(BeanUtils.isEmpty(pk)){
			throw  new BoBaseException("业务ID为空");
		}
		if(BeanUtils.isEmpty(defCode)){
			throw  new BoBaseException(BO_CODE_NULL);
		}

		return boInstanceRepository.getDataObject(saveMode, pk, defCode);
	}

	/**
	 * Same as the three-argument lookup, but it also requires a version and passes it on to the
	 * repository.
	 */
	public IDataObject getDataObject(String saveMode, String pk, String defCode, Integer version) {
		if(BeanUtils.isEmpty(saveMode)){
			throw  new BoBaseException(BO_DATA_MODE_NULL);
		}
		if(BeanUtils.isEmpty(pk)){
			throw  new BoBaseException("业务ID为空");
		}
		if(BeanUtils.isEmpty(defCode)){
			throw  new BoBaseException(BO_CODE_NULL);
		}
		if(BeanUtils.isEmpty(version)){
			throw  new BoBaseException(BO_VERSION_NULL);
		}
		return boInstanceRepository.getDataObject(saveMode, pk, defCode, version);
	}

	/**
	 * Empty mode, code or ids go to the new BoInstance unchecked.
	 */
	public void removeDataObject(String saveMode, String defCode, String[] ids) {
		BoInstance instance = boInstanceRepository.newInstance();
		instance.removeDataObject(saveMode, defCode, ids);
	}


	public void removeDataObject(String saveMode, String defCode, Integer version, String[] ids) {
		BoInstance instance = boInstanceRepository.newInstance();
		instance.removeDataObject(saveMode, defCode, version, ids);
	}

	
}
