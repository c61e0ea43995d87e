package com.lc.ibps.base.bo.repository;

import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.domain.BoDef;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.framework.repository.IRepository;

import java.util.List;

/**
 * <pre>
 * 描述：viewdef 服务接口
 * </pre>
 */
public interface BoDefRepository extends IRepository<String, BoDefPo, BoDef> {

	/**
	 * Interface fields are implicitly public static final, so every implementation and caller
	 * shares these exact strings; changing one changes it everywhere it is compared.
	 */
	String DATA_TYPE_SUB = "sub";
	String DATA_TYPE_UP = "up";
	
	/**
	 * Looks up by a single ID, unlike getByCode, which resolves a governance code plus an optional
	 * version.
	 */
	BoDefPo getByDefId(String id);
	
	/**
	 * 获取BO模型对象包括模型属性(attrs),模型子表(refs).
	 * 
	 * @param boDefPo
	 * @return
	 */
	BoDefPo loadAttr(BoDefPo boDefPo);

	/**
	 * 判断是否存在一样的Code(新增的时候)
	 * 
	 * @param code
	 * @param isMain
	 * @param parentId
	 * @param id
	 * @return boolean
	 */
	boolean isExistsCode(String code, String isMain,String parentId, String id);

	/**
	 * 判断是否存在一样的Code(更新的时候)
	 * 
	 * @param code
	 * @param isMain
	 * @param id
	 * @return boolean
	 */
	boolean isExistsCode(String code, String isMain,String id);
	
	/**
	 * 根据BO定义的code获得该数据列表的最大版本号
	 * 
	 * @param code
	 * @return Integer
	 */
	Integer getVersionCountCode(String code);
	
	/**
	 * 根据治理Code获得最新发布的BO定义
	 * 
	 * @param code
	 * @return BoDefPo
	 */
	BoDefPo  getByCode(String code);

	/**
	 *根据治理code、版本号获取bo
	 * 
	 * @param code,version
	 * @return BoDefPo
	 */
	BoDefPo getByCode(String code, int version);

	/**
	 * 导出BO定义.
	 * @param boDefIds
	 * @param boDefSavePath
	 */
	void exportBo(List<String> boDefIds,String boDefSavePath);

	/**
	 * 加载BoDefPo成String
	 * @param bo
	 * @param format
	 * @return
	 */
	String load(BoDefPo bo, DataFormat format);
	
	/**
	 * String转换为BoDefPo
	 * @param str
	 * @param format
	 * @return
	 */
	BoDefPo parse(String str, DataFormat format);

	/**
	 * 根据时间查询是所有版本
	 * @param id
	 * @param type
	 * @return
	 */
	List<BoDefPo> findById(String id,String type);
	
	/**
	 * 
	 * <pre>
	 *   根据时间查询是所有版本
	 * <pre>
	 * @param code
	 * @param type
	 * @return
	 */
	List<BoDefPo> findByCode(String code, String type);
	
	/**
	 * Same name as findByCode(code, type) but takes no type argument, so calls with one argument
	 * always resolve here.
	 */
	List<BoDefPo> findByCode(String code);
	
}
