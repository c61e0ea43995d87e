/*
 * Holds the metadata shared by business-object data instances (id, tenant, user, instance and form
 * versions, definition) and builds typed readers and child-object helpers on top of the abstract
 * get and set that subclasses supply. getString turns any value from get that BeanUtils does not
 * treat as empty into its text, and the numeric, boolean and date readers parse that text. The
 * child-object helpers find a sub-definition by the last segment of a dotted path and read the raw
 * value. They wrap each element in a data object fetched from BoInstanceRepository through
 * AppUtil. put reads the list at a path, appends to it and writes the whole list back through set.
 */
package com.lc.ibps.base.bo.persistence.data;

import com.lc.ibps.api.bo.model.IBoDef;
import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.repository.BoInstanceRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class AbstractDataObject implements IDataObject {

    /**
	 * 主键
	 */
	protected String id;

    /**
     * 租户ID
     */
    protected String tenantId;
	
	/**
	 * 当前用户
	 */
	protected String curUserId;

    /**
     * 操作人的IP
     */
    protected String optIp;
    
    /**
     * 实例版本
     */
    protected int version;
    
    /**
     * 该实例对应的表单版本
     */
    protected int pageVersion;
    
    /**
     * 创建时间
     */
    protected Date createTime;
    
    /**
     * BO定义主键
     */
    protected String defId;
    
    /**
     * bo定义
     */
    protected IBoDef boDef;
    
    /**
     * 从bo上获取的该数据对象
     */
    protected String attrName;

    /**
     * 保存类型
     */
    protected String saveType;

    /**
     * 数据对象是否初始化
     */
    protected Boolean initialize = true;

    /**
     * 表单的显示配置
     */
    protected String formOptions;

	
	@Override
    public void setId(String id) {
        this.id = id;
    }	
	
	@Override
	public String getId() {
		return id;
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
		return this.version;
	}
	
	@Override
	public void setVersion(int version) {
		this.version=version;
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
        return defId;
    }
    
    @Override
    public void setDefId(String defId) {
        this.defId = defId;
    }	
	
	@Override
	public void setIboDef(IBoDef boDef) {
		this.boDef = boDef;
	}

	@Override
	public IBoDef getIboDef() {
		return boDef;
	}
	
	@Override
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	@Override
	public Date getCreateTime() {
		return createTime;
	}	
	
	public String getSaveType() {
		return saveType;
	}

	@Override
	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}

	@Override
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", id)
            .append("defId", defId)
			.append("instData", getData())
            .append("boDef", boDef)
            .append("attrName", attrName)
			.append("saveType", saveType)
				 .append("createTime", createTime)
            .toString();
    }
	
	/**
	 * Null and anything else BeanUtils treats as empty come back as "", so callers never get null
	 * here.
	 */
	@Override
	public String getString(String name) {
		Object value = get(name);
		if(BeanUtils.isNotEmpty(value)){
			return value.toString();
		}
		return "";
	}
	
    /**
     * Commas are stripped as thousands separators and blank text counts as zero, so "1,234" gives
     * 1234 and a missing value gives 0. Text that still isn't a number makes parseInt throw
     * NumberFormatException. getLong, getFloat and getShort follow the same steps.
     */
    public Integer getInt(String name) {
        String value = getString(name).replaceAll(",", "");
        if (StringUtil.isBlank(value)) {
            value = "0";
        }
        return Integer.parseInt(value);
    }

    public Long getLong(String name) {
        String value = getString(name).replaceAll(",", "");
        if (StringUtil.isBlank(value)) {
            value = "0";
        }
        return Long.parseLong(value);
    }

    public Float getFloat(String name) {
        String value = getString(name).replaceAll(",", "");
        if (StringUtil.isBlank(value)) {
            value = "0";
        }
        return Float.parseFloat(value);
    }

    public Short getShort(String name) {
        String value = getString(name).replaceAll(",", "");
        if (StringUtil.isBlank(value)) {
            value = "0";
        }
        return Short.parseShort(value);
    }

    /**
     * Only text equal to "true", ignoring case, gives true, and blank text gives false.
     */
    public Boolean getBoolean(String name) {
        String value = getString(name);
        if (StringUtil.isBlank(value)) {
            value = "false";
        }
        return Boolean.parseBoolean(value);
    }

	public Date getDate(String name) {
		BoAttributePo attrDef=null;
		// Bracketed index text is dropped before splitting, so "main.birth" becomes
		// ["main","birth"].
		String[] nameAry=name.replaceAll("\\[.*\\]", "").split("\\.");
		// A format is looked up only for paths of two or more segments. The second segment is
		// matched against attribute codes of the top-level definition, which must be a BoDefPo for
		// the cast to succeed.
		if(nameAry.length>=2){
			BoDefPo currentBo=(BoDefPo)boDef;
			List<BoAttributePo> attrDefList=currentBo.getAttrList();
			for(int i=0;i<attrDefList.size();i++){
				BoAttributePo currentAttr=attrDefList.get(i);
				if(nameAry[1].equals(currentAttr.getCode())){
					attrDef=currentAttr;
					break;
				}
			}
		}
		
		String value=getString(name);
		if(BeanUtils.isEmpty(value)){
			return null;
		}
		String format="";
		if(BeanUtils.isNotEmpty(attrDef)){
			format=attrDef.getFormat();
		}

		try {
			// With no attribute format, DateFormatUtil's default parsing is used. Any parse
			// failure becomes a BoBaseException carrying both the value and the format tried.
			if(BeanUtils.isEmpty(format)){
				return DateFormatUtil.parse(value);
			}
			return DateFormatUtil.parse(value, format);
		} catch (Exception e) {
			throw new BoBaseException("将获取的值转换为Date类型时出错了,日期的值:"+value+",日期的格式:"+format);
		}
	}
	
	
    /**
     * Returns null when the path names no sub-definition or the stored value is empty.
     */
    public IDataObject getDataObject(String name) {
		BoDefPo childDef=findSubBoDef(name);
		if(BeanUtils.isEmpty(childDef)) return null;
		
		Object value=get(name);
		if(BeanUtils.isEmpty(value)) return null;
		
		return createDataObject(childDef, value);
    }
	
    /**
     * A null dataObject stores null at the path instead of leaving the old value in place.
     */
    public void setDataObject(String name, IDataObject dataObject) {
    	Object value = null;
    	if (dataObject != null) {
    		value = dataObject.getData();
    	}
    	set(name, value);
    }
	
	
    /**
     * A List value yields one object per non-empty element. A String is tried as a JSON array, and
     * if that fails the whole string becomes one object. Any other value also becomes a single
     * object. With no sub-definition, createDataObject returns null, so the list holds null
     * entries.
     */
    public List<IDataObject> getDataObjects(String name) {
		BoDefPo childDef=findSubBoDef(name);
		List<IDataObject> list = new ArrayList<IDataObject>();
		
		Object value=get(name);
		if(BeanUtils.isEmpty(value)) return list;
		if(value instanceof List){
			List<Object> valueList=(List<Object>)value;
			if(BeanUtils.isEmpty(valueList)) return list;
			
			for(Object elem:valueList){
				if(BeanUtils.isEmpty(elem)) continue;
				list.add(createDataObject(childDef,elem));
			}
		}else if (value instanceof String) {
			try {
				JSONArray arr = JSONArray.fromObject(value);
				for(Object elem:arr){
					if(BeanUtils.isEmpty(elem)) continue;
					list.add(createDataObject(childDef,elem));
				}

			} catch (Exception  e) {
				list.add(createDataObject(childDef,value));
			}
	
		}else {
			list.add(createDataObject(childDef,value));
		}
		return list;
    }
	
    public void setDataObjects(String name, List<IDataObject> dataObjects) {
        List<Object> list = new ArrayList<Object>();
        for (IDataObject obj : dataObjects) {
            list.add(obj.getData());
        }
        set(name, list);
    }
	
	/**
	 * For "main.sub", the key "sub" is looked up in the sub-definition map of the top-level
	 * definition, which must be a BoDefPo. A name with a single segment returns null.
	 */
	private BoDefPo findSubBoDef(String name){
		String[] nameAry=name.replaceAll("\\[.*\\]", "").split("\\.");
		if(nameAry.length<2) return null;
		
		BoDefPo currentDef=(BoDefPo)boDef;
		BoDefPo subDef=currentDef.getSubMap().get(nameAry[nameAry.length-1]);
		return subDef;
	}
	
	
	/**
	 * The element is wrapped as the text "{code:data}" before setData is called. A setData that
	 * unwraps by definition code, such as JsonDataObject's, then stores just the element.
	 */
	private static IDataObject createDataObject(BoDefPo boDef,Object instData){
		if(BeanUtils.isEmpty(boDef)) return null;
		
		StringBuilder result=new StringBuilder();
		result.append("{").append(boDef.getCode()).append(":").append(instData).append("}");

		BoInstanceRepository boInstanceReponsitory = AppUtil.getBean(BoInstanceRepository.class);
		IDataObject rtnValue = boInstanceReponsitory.getDataObjectByCode(boDef.getCode(), boDef.getVersion());
		rtnValue.setData(result.toString());
		return rtnValue;
	}

    /**
     * 路径名如 test[3].test[3].test[3].test
     * @param name
     */
    public void put(String name, IDataObject dataObject) {
        // The list is read, appended to and written back whole through setDataObjects. Every
        // element is therefore rewritten from getData, not only the new one.
        List<IDataObject> list = getDataObjects(name);
        list.add(dataObject);
        setDataObjects(name, list);
    }


	@Override
    public String getAttrName() {
        return attrName;	
    }
    
    @Override
    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

	public Boolean isInitialize() {
        return initialize;
    }

    public void setInitialize(Boolean initialize) {
        this.initialize = initialize;
    }

    @Override
    public String getFormOptions() {
        return formOptions;
    }

    public void setFormOptions(String formOptions) {
        this.formOptions = formOptions;
    }

}
