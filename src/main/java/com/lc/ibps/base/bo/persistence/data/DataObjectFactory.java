/*
 * Builds a data object for a BO data type by reflection, loading a class named after that type
 * from AbstractDataObject's package and failing with an exception instead of returning null.
 */
package com.lc.ibps.base.bo.persistence.data;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.exception.NoMatchAdapterFoundException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;

/**
 * 生成DataObject的工厂类。 
 *
 */
public class DataObjectFactory{

	
	/**
	 * Private so the factory is used only through its static method.
	 */
	private DataObjectFactory(){
		
	}
	
	/**
	 * 根据指定的bo数据类型返回对应的bo数据对象。
	 * 
	 * @param dataType
	 * @return
	 */
	public static IDataObject get(String dataType) {
		IDataObject dataObj=null;
		
		try {
			// The class name is derived, e.g. a dataType turned into "String" by upperFirst loads
			// StringDataObject in AbstractDataObject's package, needing a no-arg constructor.
			dataObj = (IDataObject) Class
					.forName(
							AbstractDataObject.class.getName().replace(
									AbstractDataObject.class.getSimpleName(), StringUtil.upperFirst(dataType) + "DataObject")).newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new BoBaseException("dataObject对象创建失败," + e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			// A type with no matching class is reported as no match.
			throw new NoMatchAdapterFoundException("未找到匹配数据类型为:"+dataType+"的数据对象");
		}

		if (BeanUtils.isEmpty(dataObj)) {
			throw new NoMatchAdapterFoundException("未找到匹配数据类型为:"+dataType+"的数据对象");
		}

		return dataObj;
	}

}
