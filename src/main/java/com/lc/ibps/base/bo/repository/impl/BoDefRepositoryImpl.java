/*
 * Reads business-object definitions with their attributes, column field names, table name and
 * nested sub-definitions, and writes chosen definitions with their relations to an XML file.
 * loadDefDetail is the recursive loader behind getByDefId and getByCode; it uses setFieldNames,
 * which loadAttr also uses for a lighter, attributes-only load. exportBo gathers definitions and
 * relations into one BoDefImpExpVo, serializes it with iepStrategy, then writes the file. load and
 * parse pick a conversion strategy per DataFormat, and the finder methods walk the parent/sub
 * relation table.
 */
package com.lc.ibps.base.bo.repository.impl;

import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.domain.BoDef;
import com.lc.ibps.base.bo.persistence.dao.BoAttrColumnQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoAttributeQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoDefQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoDefRelQueryDao;
import com.lc.ibps.base.bo.persistence.dao.BoTableQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoDefRelPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.bo.persistence.vo.BoDefImpExpVo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.bo.strategy.BoDefIepStrategy;
import com.lc.ibps.base.bo.strategy.BoDefStrategy;
import com.lc.ibps.base.bo.strategy.BoDefStrategyFactory;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.FileUtil;
import com.lc.ibps.base.core.util.time.TimeUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BoDefRepositoryImpl extends AbstractRepository<String, BoDefPo, BoDef> implements BoDefRepository {
	@Resource
	private BoDefQueryDao boDefQueryDao;
	@Resource
	private BoTableQueryDao boTableQueryDao;
	@Resource
	private BoDefRelQueryDao boDefRelQueryDao;
	@Resource
	private BoAttrColumnQueryDao boAttrColumnQueryDao;
	@Resource
	private BoAttributeQueryDao boAttributeQueryDao;
	
	/**
	 * Export always serializes through the bean named xmlBoDefIepStrategy, which matches the XML
	 * extension used for the file name.
	 */
	@Resource(name="xmlBoDefIepStrategy")
	private BoDefIepStrategy iepStrategy;


	protected IQueryDao<String, BoDefPo> getQueryDao() {
		return boDefQueryDao;
	}

	@Override
	public BoDef newInstance() {
		BoDefPo po = new BoDefPo();
		BoDef def = AppUtil.getBean(BoDef.class);
		def.setData(po);
		return def;
	}

	@Override
	public BoDef newInstance(BoDefPo po) {
		BoDef def = AppUtil.getBean(BoDef.class);
		def.setData(po);
		return def;
	}

	@Override
	public BoDefPo getByDefId(String defId) {
		BoDefPo po = boDefQueryDao.get(defId);
		if (BeanUtils.isEmpty(po)) {
			return null;
		}
		return loadDefDetail(po.getId(), po);
	}

	/**
	 * 向下递归加载数据实体定义，同时根据数据实体定义的编码以及版本号取得对应的表的名称
	 * @param parentPath 父路径，由定义ID以.连接
	 * @param boDefPo
	 * @return
	 */
	private BoDefPo loadDefDetail(String parentPath, BoDefPo boDefPo) {
		// parentPath grows by ".subId" on each level, so if root A has child B, B's relations are
		// queried under path "A.B".
		if(BeanUtils.isEmpty(boDefPo)) return boDefPo;
		String defId = boDefPo.getId();
		// Looked up by code plus version; when no table matches, tblName keeps its previous value.
		BoTablePo boTablePo = boTableQueryDao.getByDefCode(boDefPo.getCode(),boDefPo.getVersion());
		if(BeanUtils.isNotEmpty(boTablePo)){
			//设置数据实体所对应的表名称
			boDefPo.setTblName(boTablePo.getName());
		}
		List<BoAttributePo> boAttributePoList = boAttributeQueryDao.findByDefId(defId);
		setFieldNames(boAttributePoList, defId);
		boDefPo.setAttrList(boAttributePoList);
		// Relations are filtered by both the definition id and the current path, so the same
		// sub-definition can carry different relations under different parents.
		List<BoDefRelPo> boDefRelPoList = boDefRelQueryDao.findByPP(boDefPo.getId(), parentPath);
		for (BoDefRelPo boDefRelPo : boDefRelPoList) {
			BoDefPo subBoDefPo = boDefQueryDao.get(boDefRelPo.getSubId());
			// A relation whose sub-definition no longer exists is skipped silently.
			if (BeanUtils.isEmpty(subBoDefPo)) {
				continue;
			}
			subBoDefPo.setFk(boDefRelPo.getFk());
			subBoDefPo.setFromAttr(boDefRelPo.getFromAttr());
			// Resolves against the parent's attribute list, which is why attributes are set before
			// this loop runs.
			subBoDefPo.setFkRelAttribute(boDefPo.getAttr(boDefRelPo.getFromAttr()));
			subBoDefPo.setRelation(boDefRelPo.getRelation());
			BoDefPo loadedSubBoDefPo = loadDefDetail(parentPath + "." + boDefRelPo.getSubId(), subBoDefPo);
			// The linking relation is stored on the child, so export picks up relations from each
			// child's list.
			loadedSubBoDefPo.getBoDefRelList().add(boDefRelPo);
			boDefPo.addSubDef(loadedSubBoDefPo);
		}
		return boDefPo;
	}

	@Override
	public BoDefPo getByCode(String code) {
		BoDefPo po = boDefQueryDao.getByCode(code);
		if (BeanUtils.isEmpty(po)) {
			return null;
		}
		return loadDefDetail(po.getId(), po);
	}
	
	@Override
	public BoDefPo getByCode(String code, int version) {
		BoDefPo po = boDefQueryDao.getByCode(code, version);
		if (BeanUtils.isEmpty(po)) {
			return null;
		}
		return loadDefDetail(po.getId(), po);
	}

	@Override
	public boolean isExistsCode(String code, String isMain, String id) {
		return boDefQueryDao.isExistsCode(code, isMain, id);
	}
	
	@Override
	public boolean isExistsCode(String code, String isMain, String parentId, String id) {
		return boDefQueryDao.isExistsCode(code, isMain, parentId, id);
	}

	@Override
	public void exportBo(List<String> boDefIds, String boDefSavePath) {	
		File file = new File(boDefSavePath);
		// Directory creation is attempted when the path is absent or names a plain file.
		if (!file.exists() || (file.exists() && file.isFile())) {
			file.mkdirs();
		}
		BoDefImpExpVo vo = new BoDefImpExpVo();
		for (String boDefIdStr : boDefIds) {
			String[] strs = boDefIdStr.split(":", -1);
			if (strs.length == 1) {
				BoDefPo boDefPo = getByDefId(strs[0]);
				if (!BeanUtils.isEmpty(boDefPo)) {
					addDefWithSubs(vo, boDefPo);
				}
			} else {
				BoDefPo boDefPo = get(strs[0]);
				if (!BeanUtils.isEmpty(boDefPo)) {
					if (BeanUtils.isNotEmpty(strs[1])) {
						exportParentDefs(vo, strs[1], boDefPo);
					}
					if (BeanUtils.isNotEmpty(strs[2])) {
						exportSubDefs(vo, strs[2], boDefPo);
					}
					addDefAndRels(vo, loadAttr(boDefPo));
				}
			}
		}
		String xml = iepStrategy.load(vo);

		// A millisecond timestamp keeps repeated exports from overwriting each other unless two
		// happen within the same millisecond.
		String fileName = "boDef_" + TimeUtil.getDate(System.currentTimeMillis(), "yyyyMMddHHmmssSSS") + "." + DataFormat.XML.value();
		FileUtil.writeFile(boDefSavePath + File.separator + fileName, xml);
	}

	/**
	 * For each comma-separated id, the parent-to-sub relation is moved to the end of the sub's
	 * list. Remove-then-add leaves one copy, as far as BoDefRelPo equality matches it.
	 */
	private void exportSubDefs(BoDefImpExpVo vo, String subDefIdStr, BoDefPo boDefPo) {
		String[] subDefIds = subDefIdStr.split(",");
		for (String subDefId : subDefIds) {
			BoDefPo subBoDefPo = get(subDefId);
			if (!BeanUtils.isEmpty(subBoDefPo)) {
				subBoDefPo = loadAttr(subBoDefPo);
				BoDefRelPo boDefRelPo = boDefRelQueryDao.getByPSID(boDefPo.getId(), subBoDefPo.getId());
				if (BeanUtils.isNotEmpty(boDefRelPo)) {
					subBoDefPo.getBoDefRelList().remove(boDefRelPo);
					subBoDefPo.getBoDefRelList().add(boDefRelPo);
				}
				addDefAndRels(vo, subBoDefPo);
			}
		}
	}

	/**
	 * The parent-to-current relation goes into the current definition's list, not the parent's, so
	 * it is written when that definition is added.
	 */
	private void exportParentDefs(BoDefImpExpVo vo, String parentDefIdStr, BoDefPo boDefPo) {
		String[] parentDefIds = parentDefIdStr.split(",");
		for (String parentDefId : parentDefIds) {
			BoDefPo parentBoDefPo = get(parentDefId);
			if (!BeanUtils.isEmpty(parentBoDefPo)) {
				parentBoDefPo = loadAttr(parentBoDefPo);
				BoDefRelPo boDefRelPo = boDefRelQueryDao.getByPSID(parentBoDefPo.getId(), boDefPo.getId());
				if (BeanUtils.isNotEmpty(boDefRelPo)) {
					boDefPo.getBoDefRelList().remove(boDefRelPo);
					boDefPo.getBoDefRelList().add(boDefRelPo);
				}
				addDefAndRels(vo, parentBoDefPo);
			}
		}
	}

	/**
	 * 添加BO定义，及其子
	 * @param vo
	 * @param boDefPo
	 */
	private static void addDefWithSubs(BoDefImpExpVo vo, BoDefPo boDefPo) {
		// Only one level of getSubDefList is visited here; sub-definitions of sub-definitions are
		// not added by this loop.
		addDefAndRels(vo, boDefPo);
		List<BoDefPo> subDefs = boDefPo.getSubDefList();
		if (BeanUtils.isNotEmpty(subDefs)) {
			for (BoDefPo subDef : subDefs) {
				addDefAndRels(vo, subDef);
			}
		}
	}
	
	/**
	 * 添加BO及关系
	 * @param vo
	 * @param def
	 */
	private static void addDefAndRels(BoDefImpExpVo vo, BoDefPo def) {
		vo.addBoDef(def);
		vo.addBoDefRelList(def.getBoDefRelList());
	}

	/**
	 * 设置属性字段
	 * @param attributes
	 * @param defId
	 */
	private List<BoAttributePo> setFieldNames(List<BoAttributePo> attributes, String defId){
		// Columns are keyed by attribute code, so with duplicate codes the last column wins. An
		// attribute with no column row uses its code as field name, e.g. "name" becomes fieldName
		// "name".
		if(BeanUtils.isEmpty(attributes)) return attributes;
		Map<String,BoAttrColumnPo> attrColumnPoMap = new HashMap<String,BoAttrColumnPo>();
		List<BoAttrColumnPo>  boAttrColumnPoList = boAttrColumnQueryDao.findByDefId(defId);
		if(!BeanUtils.isEmpty(boAttrColumnPoList)){
			for (BoAttrColumnPo boAttrColumnPo : boAttrColumnPoList) {
				attrColumnPoMap.put(boAttrColumnPo.getAttrCode(), boAttrColumnPo);
			}
		}
		for (BoAttributePo boAttributePo : attributes) {
			BoAttrColumnPo col = attrColumnPoMap.get(boAttributePo.getCode());
			if(BeanUtils.isEmpty(col)){
				boAttributePo.setFieldName(boAttributePo.getCode());
				continue;
			}
			boAttributePo.setFieldName(col.getFieldName());
		}
		return attributes;
	}
	
	@Override
	public BoDefPo loadAttr(BoDefPo boDefPo) {
		if (BeanUtils.isEmpty(boDefPo)) {
			return boDefPo;
		}
		String defId = boDefPo.getId();
		List<BoAttributePo> boAttributePoList = boAttributeQueryDao.findByDefId(defId);
		setFieldNames(boAttributePoList, defId);
		boDefPo.setAttrList(boAttributePoList);
		return boDefPo;
	}

	@Override
	public String load(BoDefPo boDef, DataFormat dataFormat) {
		// An unsupported format yields null rather than an exception.
		BoDefStrategy boDefStrategy = BoDefStrategyFactory.get(dataFormat);
		if (BeanUtils.isEmpty(boDefStrategy)) {
			return null;
		}
		return boDefStrategy.load(boDef);
	}

	@Override
	public BoDefPo parse(String data, DataFormat dataFormat) {
		BoDefStrategy boDefStrategy = BoDefStrategyFactory.get(dataFormat);
		if (BeanUtils.isEmpty(boDefStrategy)) {
			return null;
		}
		return boDefStrategy.parse(data);
	}

	@Override
	public List<BoDefPo> findById(String id, String relateType) {
		List<BoDefPo> bos = null;
		// Matching is case-insensitive; any other value, including null, is treated as a parent
		// lookup.
		if (DATA_TYPE_SUB.equalsIgnoreCase(relateType)) {
			// 以给定ID作为子BO定义，查询其父BO定义
			bos = boDefQueryDao.findBySubId(id);
		} else {
			// 以给定ID作为父BO定义，查询其子BO定义
			bos = boDefQueryDao.findByParentId(id);
		}
		return bos;
	}

	@Override
	public List<BoDefPo> findByCode(String boDefCode) {
		return boDefQueryDao.findByCode(boDefCode);
	}
	
	@Override
	public List<BoDefPo> findByCode(String boDefCode, String relateType) {
		// Related ids are gathered across every definition row with this code. Remove-then-add
		// keeps each id once, at its last-seen position.
		List<String> bos = new ArrayList<String>();
		
		// 先找BO定义的id
		List<BoDefPo> bodefs = boDefQueryDao.findByCode(boDefCode);
		if(BeanUtils.isEmpty(bodefs)) return null;
		
		List<BoDefRelPo> rels = null;
		// 通过BO定义ID查找出关联的BO定义的ID
		for (BoDefPo boDefPo : bodefs) {
			if (DATA_TYPE_SUB.equalsIgnoreCase(relateType)) {
				rels = boDefRelQueryDao.findBySubId(boDefPo.getId());
			} else {
				rels = boDefRelQueryDao.findByParentId(boDefPo.getId());
			}
			
			if(BeanUtils.isEmpty(rels)) continue;
			
			for (BoDefRelPo boDefRelPo : rels) {
				// 找到查询条件BO定义的父BO定义ID
				if (DATA_TYPE_SUB.equalsIgnoreCase(relateType)) {
					String parentId = boDefRelPo.getParentId();
					bos.remove(parentId);
					bos.add(parentId);
				} else {
					// 找到查询条件BO定义的子BO定义ID
					String subId = boDefRelPo.getSubId();
					bos.remove(subId);
					bos.add(subId);
				}
			}
		}
		// Returns null, not an empty list, when nothing is related.
		if(BeanUtils.isEmpty(bos)) return null;
		// 通过ID查询BO定义
		return boDefQueryDao.findByIds(bos);
	}

	/**
	 * 得到该编码对应的定义版本数量
	 * @param code
	 * @return
	 */
	@Override
	public Integer getVersionCountCode(String code) {
		// Counts the rows sharing this code, which is the number of stored versions.
		return boDefQueryDao.count(createQueryBuilder().addFilter("code", code).build());
	}
}
