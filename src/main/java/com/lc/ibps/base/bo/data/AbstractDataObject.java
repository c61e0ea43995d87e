/*
 * Base for business data objects, holding record metadata such as ids, tenant, user, IP, versions,
 * create time, definition and save type. On top of get, set and getData it builds typed getters
 * that go through getString, plus sub-object access. Sub-object access resolves a child definition
 * with getSubBoDefByPath and wraps raw values with createSubDataObject. Writing sub-objects stores
 * each one's raw getData back under the key, never the wrapper itself.
 */
package com.lc.ibps.base.bo.data;

import com.lc.ibps.api.bo.model.IBoDef;
import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class AbstractDataObject implements IDataObject {

	protected String id;

	protected String tenantId;
	
	protected String curUserId;

	protected String optIp;

	protected int version;

	protected int pageVersion;
	
	protected Date createTime;

	protected String defId;

	protected IBoDef iboDef;

	protected String attrName;
	
	/**
	 * 数据对象保存类型
	 */
	protected String saveType;
	
	/**
	 * Starts false, but being a boxed Boolean, setInitialize(null) makes isInitialize return null.
	 */
	protected Boolean initialize = false;

	public AbstractDataObject() {

	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getCurUserId() {
		return curUserId;
	}

	public void setCurUserId(String curUserId) {
		this.curUserId = curUserId;
	}

	@Override
	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	@Override
	public String getOptIp() {
		return optIp;
	}

	public void setOptIp(String optIp) {
		this.optIp = optIp;
	}

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public int getPageVersion() {
		return pageVersion;
	}
	
	public void setPageVersion(int pageVersion) {
		this.pageVersion = pageVersion;
	}

	@Override
	public String getDefId() {
		return this.defId;
	}

	@Override
	public void setDefId(String defId) {
		this.defId = defId;
	}

	@Override
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@Override
	public Date getCreateTime() {
		return this.createTime;
	}

	public String getSaveType() {
		return this.saveType;
	}

	@Override
	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}

	@Override
	public IBoDef getIboDef() {
		return this.iboDef;
	}

	@Override
	public void setIboDef(IBoDef iboDef) {
		this.iboDef = iboDef;
	}

	@Override
	public String toString() {
		// getData is called here, so a subclass's getData runs whenever the object is logged or
		// printed.
		return new ToStringBuilder(this).append("id", id).append("defId", defId).append("data", getData()).append("boDef", iboDef).append("attrName", attrName).append("saveType", saveType)
				.append("createTime", createTime).toString();
	}

	@Override
	public String getString(String key) {
		Object object = this.get(key);
		// Values that BeanUtils counts as empty come back as "" rather than null; the numeric and
		// boolean getters rely on this to fall back to their defaults.
		if (BeanUtils.isNotEmpty(object)) {
			return object.toString();
		}
		return "";
	}

	public Integer getInt(String key) {
		// Commas are removed before parsing, so "1,234" gives 1234, and a blank value becomes 0;
		// other non-numeric text, or a number outside int range, makes parseInt throw
		// NumberFormatException.
		String value = getString(key).replaceAll(",", "");
		if (StringUtil.isBlank(value)) {
			value = "0";
		}
		return Integer.parseInt(value);
	}

	public Long getLong(String key) {
		String value = getString(key).replaceAll(",", "");
		if (StringUtil.isBlank(value)) {
			value = "0";
		}
		return Long.parseLong(value);
	}

	public Float getFloat(String key) {
		String value = getString(key).replaceAll(",", "");
		if (StringUtil.isBlank(value)) {
			value = "0";
		}
		return Float.parseFloat(value);
	}

	public Short getShort(String key) {
		String value = getString(key).replaceAll(",", "");
		if (StringUtil.isBlank(value)) {
			value = "0";
		}
		return Short.parseShort(value);
	}

	public Boolean getBoolean(String key) {
		// A blank value gives false, and Boolean.parseBoolean also gives false for any text other
		// than "true" in any letter case.
		String value = getString(key);
		if (StringUtil.isBlank(value)) {
			value = "false";
		}
		return Boolean.parseBoolean(value);
	}

	public Date getDate(String key) {
		Date date = null;
		// The attribute definition, when found, supplies the format; with no definition or an
		// empty format, the single-argument DateFormatUtil.parse is used instead.
		BoAttributePo attrDef = getAttributeByPath(key);
		String value = getString(key);
		if (BeanUtils.isEmpty(value))
			return null;
		String format = "";
		if (BeanUtils.isNotEmpty(attrDef))
			format = attrDef.getFormat();
		try {
			if (!BeanUtils.isEmpty(format)) {
				date = DateFormatUtil.parse(value, format);
			} else {
				date = DateFormatUtil.parse(value);
			}
		} catch (Exception e) {
			throw new BoBaseException("将获取的值转换为Date类型时出错了," + "日期的值:" + value + ",日期的格式:" + format);
		}
		return date;
	}

	public IDataObject getDataObject(String key) {
		// Returns null when the key has no child definition or no value; otherwise the raw value
		// is wrapped.
		BoDefPo boDef = getSubBoDefByPath(key);
		if (BeanUtils.isEmpty(boDef))
			return null;

		Object obj = get(key);
		if (BeanUtils.isEmpty(obj)) {
			return null;
		}
		return createSubDataObject(boDef, obj);
	}

	public void setDataObject(String key, IDataObject dataObject) {
		// Stores the sub-object's raw data, and a null sub-object sets the key to null.
		Object value = dataObject == null? null : dataObject.getData();
		this.set(key, value);
	}

	public List<IDataObject> getDataObjects(String key) {

		// Unlike getDataObject, an empty child definition does not return early; boDef is handed
		// to createSubDataObject as is.
		BoDefPo boDef = getSubBoDefByPath(key);
		List<IDataObject> dataObjects = new ArrayList<IDataObject>();

		Object obj = this.get(key);
		if (BeanUtils.isEmpty(obj)) {
			return dataObjects;
		}

		IDataObject dataObject;
		// A List is wrapped element by element, a String is first read as a JSON array, and any
		// other value is wrapped as one sub-object; empty elements and empty wrap results are
		// skipped.
		if (obj instanceof List) {
			List objs = (List) obj;
			if (BeanUtils.isEmpty(objs))
				return dataObjects;
			for (Object o : objs) {
				if (BeanUtils.isEmpty(o))
					continue;
				dataObject = createSubDataObject(boDef, o);
				if (BeanUtils.isEmpty(dataObject))
					continue;
				dataObjects.add(dataObject);
			}
		} else if (obj instanceof String) {
			try {
				JSONArray array = JSONArray.fromObject(obj);
				for (Object o : array) {
					if (BeanUtils.isEmpty(o))
						continue;
					dataObject = createSubDataObject(boDef, o);
					if (BeanUtils.isEmpty(dataObject))
						continue;
					dataObjects.add(dataObject);
				}
			} catch (Exception e) {
				// When the string does not parse as a JSON array, the whole string is handed to
				// createSubDataObject as a single sub-object.
				dataObject = createSubDataObject(boDef, obj);
				if (BeanUtils.isNotEmpty(dataObject)) {
					dataObjects.add(dataObject);
				}
			}
		} else {
			dataObject = createSubDataObject(boDef, obj);
			if (BeanUtils.isNotEmpty(dataObject)) {
				dataObjects.add(dataObject);
			}
		}
		return dataObjects;
	}

	public void setDataObjects(String key, List<IDataObject> dataObjects) {
		// Replaces the key's value with a new list of raw data in the same order; an empty input
		// stores an empty list.
		List dataList = new ArrayList();
		for (IDataObject dataObject : dataObjects) {
			dataList.add(dataObject.getData());
		}
		this.set(key, dataList);
	}

	public void put(String key, IDataObject dataObject) {
		// Appends by read, add and write back, so the stored value always ends up a List. For
		// example, a stored string "[{...}]" followed by one put becomes a two-element list of raw
		// data.
		List<IDataObject> list = getDataObjects(key);
		list.add(dataObject);
		setDataObjects(key, list);

	}

	@Override
	public String getAttrName() {
		return attrName;
	}

	@Override
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	/**
	 * 通过属性名称获取属性定义
	 * @param attrPath
	 * @return 实体定义属性
	 */
	public abstract BoAttributePo getAttributeByPath(String attrPath);
	
	/**
	 * 根据属性名 获取业务模型子实体定义
	 * @param attrPath
	 */
	public abstract BoDefPo getSubBoDefByPath(String attrPath);
	
	/**
	 * Wraps raw data as a data object for the given child definition; callers drop results that
	 * BeanUtils counts as empty.
	 */
	public abstract IDataObject createSubDataObject(BoDefPo boDef, Object data);
	
	public Boolean isInitialize() {
		return initialize;
	}
	
	public void setInitialize(Boolean initialize) {
		this.initialize = initialize;
	}
}
