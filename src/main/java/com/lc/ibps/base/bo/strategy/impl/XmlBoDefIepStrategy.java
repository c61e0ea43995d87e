/*
 * Converts business object definitions between their persisted form and an XML document, in both
 * directions. parse unmarshals the XML with JAXB. It builds one BoDefPo per entity, each with a
 * fresh id and its attributes, and records each by code in boDefMap. It then rewrites relation
 * paths from codes to those new ids. The two load overloads build a dom4j document with a
 * namespaced root and write one element per definition; the value-object overload also writes
 * relations, turning stored id paths back into codes through the repository. boDefMap is instance
 * state that parse clears and refills and convertBoDefRels reads, so parse is synchronized to keep
 * calls from interleaving on it.
 */
package com.lc.ibps.base.bo.strategy.impl;

import com.lc.ibps.api.bo.constants.BoState;
import com.lc.ibps.api.bo.constants.BoType;
import com.lc.ibps.base.bo.bodefiep.Attribute;
import com.lc.ibps.base.bo.bodefiep.Bodefentity;
import com.lc.ibps.base.bo.bodefiep.Bodefrel;
import com.lc.ibps.base.bo.bodefiep.Bodefs;
import com.lc.ibps.base.bo.bodefiep.ObjectFactory;
import com.lc.ibps.base.bo.constants.BoStatus;
import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoDefRelPo;
import com.lc.ibps.base.bo.persistence.vo.BoDefImpExpVo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.bo.strategy.BoDefIepStrategy;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.springframework.stereotype.Service;

@Service("xmlBoDefIepStrategy")
public class XmlBoDefIepStrategy implements BoDefIepStrategy {

	/**
	 * Namespace of the root and of every child element; it is also the first token of the
	 * schemaLocation value.
	 */
	private static final String TNS_XML = "http://www.bodef.example/ibps-bo-def";
	private static final String XSI_XML = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String SCHEMALOCATION_XML = "http://www.bodef.example/ibps-bo-def ../xsd/ibps-bo-def.xsd";

	/**
	 * <pre>
	 * 按编码记录解析出的业务对象
	 * </pre>
	 */
	private Map<String, BoDefPo> boDefMap = new HashMap<String, BoDefPo>();

	@Override
	public DataFormat getDataFormat() {
		return DataFormat.XML;
	}

	@Override
	public synchronized BoDefImpExpVo parse(String content) {
		// 解析XML
		Bodefs bodefs = null;
		try {
			// unmarshall returns a JAXBElement wrapping the root; any failure here, such as
			// malformed XML or an unexpected root, becomes a BoBaseException without the original
			// cause.
			bodefs = ((JAXBElement<Bodefs>) JAXBUtil.unmarshall(content, ObjectFactory.class)).getValue();
		} catch (Exception e) {
			throw new BoBaseException("解析业务对象的xml出错！！！");
		}

		if (BeanUtils.isEmpty(bodefs)) {
			throw new BoBaseException("解析业务对象的xml出错，没有找到<tns:bodefs>标签！！！");
		}
		// Cleared only after the document parsed, so codes from an earlier call cannot leak into
		// this call's relation paths.
		boDefMap.clear();

		// 解析业务对象
		List<Bodefentity> list = bodefs.getBodefentity();
		if (BeanUtils.isEmpty(list)) {
			throw new BoBaseException("业务对象数据为空");
		}

		List<BoDefPo> boDefList = new ArrayList<BoDefPo>();
		for (Bodefentity bodefentity : list) {
			BoDefPo boDefPo = new BoDefPo();
			// Every import gets new ids, so relation paths must be rebuilt against these ids
			// rather than any ids from the exporting side.
			boDefPo.setId(UniqueIdUtil.getId());
			boDefPo.setCode(bodefentity.getCode());

			String tblName = null;
			// For any other type the table name stays null, even though export writes a tblName
			// attribute.
			if (BoType.OUT.getValue().equals(bodefentity.getBoType())) {
				// 只有外部业务对象，才存在表名。
				tblName = bodefentity.getCode();
			}

			boDefPo.setTblName(tblName);
			boDefPo.setName(bodefentity.getName());
			boDefPo.setDesc(bodefentity.getDesc());
			boDefPo.setDataFormat(bodefentity.getDataformat());
			boDefPo.setDsAlias(bodefentity.getDsAlias());
			boDefPo.setPk(bodefentity.getPk());
			boDefPo.setTypeId(bodefentity.getTypeId());
			boDefPo.setOptions(bodefentity.getOptions());
			boDefPo.setIsCreateTable(bodefentity.getIsCreateTable());
			// State, status and main flag are fixed here whatever the XML holds, so every imported
			// definition is existing, active and main.
			boDefPo.setState(BoState.EXIST.getValue());
			boDefPo.setStatus(BoStatus.ACTIVED.value());
			boDefPo.setIsMain("Y");
			boDefPo.setBoType(bodefentity.getBoType());
			// 追加属性
			if (BeanUtils.isNotEmpty(boDefPo) && BeanUtils.isNotEmpty(bodefentity)) {
				List<Attribute> attributeList = bodefentity.getAttribute();
				appendAttributes(boDefPo, attributeList);
			}
			boDefList.add(boDefPo);
			// Keyed by code so convertBoDefRels can swap codes in relation paths for the new ids;
			// a repeated code keeps only the later definition.
			boDefMap.put(boDefPo.getCode(), boDefPo);
		}

		BoDefImpExpVo boDefVo = new BoDefImpExpVo(boDefList);
		List<Bodefrel> listEntityRelation = bodefs.getBodefrel();
		// Must follow the loop above, because it reads the boDefMap entries that loop fills.
		List<BoDefRelPo> boDefRelList = convertBoDefRels(boDefList, listEntityRelation);
		// An empty result leaves the relation list as the constructor set it.
		if (BeanUtils.isNotEmpty(boDefRelList)) {
			boDefVo.setBoDefRelList(boDefRelList);
		}
		return boDefVo;
	}

	@Override
	public String load(List<BoDefPo> boDefs) {
		// A null or empty list raises an exception instead of producing an empty document.
		if (BeanUtils.isNotEmpty(boDefs)) {
			// 创建doc
			Document doc = DocumentHelper.createDocument();
			doc.setXMLEncoding("UTF-8");

			//创建命名空间
			Namespace tns = new Namespace("tns", TNS_XML);
			Namespace xsi = new Namespace("xsi", XSI_XML);

			// 添加根节点
			Element root = doc.addElement(new QName("bodefs", tns));
			// Both namespaces are declared on the root so children share the tns prefix and
			// schemaLocation can use the xsi prefix.
			root.add(tns);
			root.add(xsi);
			root.addAttribute(new QName("schemaLocation", xsi), SCHEMALOCATION_XML);

			for (BoDefPo boDefPo : boDefs) {
				appendBoDefElement(boDefPo, root, tns);
			}

			// This overload writes definitions only; no bodefrel elements are produced.
			return Dom4jUtil.docToString(doc);
		} else {
			throw new BoBaseException("组装XML出错，业务对象的数据不完整！！！");
		}
	}

	@Override
	public String load(BoDefImpExpVo boDefVo) {
		if (BeanUtils.isEmpty(boDefVo)) {
			throw new BoBaseException("组装XML出错，业务对象数据为空！！！");
		}

		// 创建doc
		Document doc = DocumentHelper.createDocument();
		doc.setXMLEncoding("UTF-8");

		//创建命名空间
		Namespace tns = new Namespace("tns", TNS_XML);
		Namespace xsi = new Namespace("xsi", XSI_XML);

		// 添加根节点
		Element root = doc.addElement(new QName("bodefs", tns));
		root.add(tns);
		root.add(xsi);
		root.addAttribute(new QName("schemaLocation", xsi), SCHEMALOCATION_XML);

		// 业务对象列表
		List<BoDefPo> boDefs = boDefVo.getBoDefList();
		if (BeanUtils.isEmpty(boDefs)) {
			throw new BoBaseException("组装XML出错，业务对象的数据不完整！！！");
		}

		for (BoDefPo boDefPo : boDefs) {
			appendBoDefElement(boDefPo, root, tns);
		}

		// 组装业务对象关联关系
		List<BoDefRelPo> relations = boDefVo.getBoDefRelList();
		if (BeanUtils.isNotEmpty(relations)) {
			for (BoDefRelPo boDefRel : relations) {
				appendBoDefRelElement(boDefRel, root, tns);
			}
		}
		return Dom4jUtil.docToString(doc);
	}

	/**
	 * 追加业务对象节点到XML
	 *
	 * @param boDefPo
	 * @param root
	 * @param tns
	 * @return
	 */
	private static Element appendBoDefElement(BoDefPo boDefPo, Element root, Namespace tns) {
		// A null definition is skipped and no element is added.
		if (BeanUtils.isEmpty(boDefPo)) {
			return root;
		}

		Element entityEl = root.addElement(new QName("bodefentity", tns));
		entityEl.addAttribute("tblName", boDefPo.getTblName());
		entityEl.addAttribute("code", boDefPo.getCode());
		entityEl.addAttribute("name", boDefPo.getName());
		entityEl.addAttribute("dataformat", boDefPo.getDataFormat());
		entityEl.addAttribute("boType", boDefPo.getBoType());
		entityEl.addAttribute("isCreateTable", boDefPo.getIsCreateTable());
		entityEl.addAttribute("pk", boDefPo.getPk());
		entityEl.addAttribute("typeId", boDefPo.getTypeId());
		entityEl.addAttribute("dsAlias", boDefPo.getDsAlias());
		entityEl.addAttribute("desc", boDefPo.getDesc());

		if (StringUtil.isNotEmpty(boDefPo.getOptions())) {
			// Written as a CDATA child so markup characters inside the options are not escaped.
			entityEl.addElement(new QName("options", tns)).addCDATA(boDefPo.getOptions());
		}

		List<BoAttributePo> boAttrList = boDefPo.getAttrList();
		for (BoAttributePo boAttrPo : boAttrList) {
			Element attribute = entityEl.addElement(new QName("attribute", tns));
			attribute.addAttribute("code", boAttrPo.getCode());
			attribute.addAttribute("fieldName", boAttrPo.getFieldName());
			attribute.addAttribute("name", boAttrPo.getName());
			attribute.addAttribute("desc", boAttrPo.getDesc());
			attribute.addAttribute("type", boAttrPo.getType());
			attribute.addAttribute("datatype", boAttrPo.getDataType());
			attribute.addAttribute("isnull", boAttrPo.getIsNull());
			// sn is always written, while defaultvalue and format appear only when non-empty.
			attribute.addAttribute("sn", String.valueOf(boAttrPo.getSn()));
			if (StringUtil.isNotEmpty(boAttrPo.getDefValue())) {
				attribute.addAttribute("defaultvalue", boAttrPo.getDefValue());
			}

			if (StringUtil.isNotEmpty(boAttrPo.getFormat())) {
				attribute.addAttribute("format", boAttrPo.getFormat());
			}

			String dataType = boAttrPo.getDataType();
			// Length is written only for number and varchar; precision only when positive. A
			// number with length 10 and precision 2 gives length="10" precision="2", while
			// precision 0 is omitted and parse restores it as 0.
			if ("number".equals(dataType)) {
				attribute.addAttribute("length", String.valueOf(boAttrPo.getAttrLength()));

				if (boAttrPo.getPrecision() > 0) {
					attribute.addAttribute("precision", String.valueOf(boAttrPo.getPrecision()));
				}
			}

			if ("varchar".equals(dataType)) {
				attribute.addAttribute("length", String.valueOf(boAttrPo.getAttrLength()));
			}
		}
		return root;
	}

	/**
	 * 追加业务对象关联关系节点到XML
	 *
	 * @param boDefRel
	 * @param root
	 * @param tns
	 * @return
	 */
	private static Element appendBoDefRelElement(BoDefRelPo boDefRel, Element root, Namespace tns) {
		if (BeanUtils.isEmpty(boDefRel)) {
			// A null relation adds nothing to the document.
			return null;
		}

		// 业务对象仓库
		BoDefRepository boDefRepository = AppUtil.getBean(BoDefRepository.class);

		// The stored path is dot-separated definition ids. Each id is replaced by its code, so the
		// file refers to codes, which parse maps back to new ids; for example "id1.id2" becomes
		// "codeA.codeB".
		String[] path = boDefRel.getPath().split("\\.");

		String[] codes = new String[path.length];
		for (int i = 0, len = path.length; i < len; i++) {
			String boDefId = path[i];
			BoDefPo boDef = boDefRepository.get(boDefId);
			if (BeanUtils.isEmpty(boDef)) {
				// One unknown id aborts the whole export.
				throw new BoBaseException("组装XML出错，业务对象的数据不存在！！！");
			} else {
				codes[i] = boDef.getCode();
			}
		}

		Element relation = root.addElement(new QName("bodefrel", tns));

		relation.addAttribute("path", StringUtil.join(codes, "."));

		relation.addAttribute("fk", boDefRel.getFk());
		relation.addAttribute("fromAttr", boDefRel.getFromAttr());
		relation.addAttribute("relation", boDefRel.getRelation());

		return root;
	}

	/**
	 * 将XML中的业务对象关联关系节点转化为关联关系列表
	 *
	 * @param allBoDefs
	 * @param rels
	 * @return
	 */
	private List<BoDefRelPo> convertBoDefRels(List<BoDefPo> allBoDefs, List<Bodefrel> rels) {
		// If either list is empty the result is an empty immutable list, and parse then leaves the
		// relation list unset.
		if (BeanUtils.isEmpty(allBoDefs) || BeanUtils.isEmpty(rels)) {
			return Collections.emptyList();
		}

		List<BoDefRelPo> boDefRels = new ArrayList<BoDefRelPo>();
		for (Bodefrel rel : rels) {

			// 保存关系
			BoDefRelPo relPo = new BoDefRelPo();
			// 路径中的编码换成新生成的业务对象ID
			String[] path = rel.getPath().split("\\.");
			for (int i = 0; i < path.length; i++) {
				// Segments that match no imported code are kept unchanged; for path "A.B" where
				// only A was imported, with id 101, the result is "101.B".
				if (boDefMap.containsKey(path[i])) {
					path[i] = boDefMap.get(path[i]).getId();
				}
			}
			relPo.setPath(StringUtil.join(path, "."));
			relPo.setFk(rel.getFk());
			relPo.setFromAttr(rel.getFromAttr());
			relPo.setRelation(rel.getRelation());
			boDefRels.add(relPo);
		}

		return boDefRels;
	}

	/**
	 * 组装属性
	 *
	 * @param boDef
	 * @param attributeList
	 * @return
	 */
	private static BoDefPo appendAttributes(BoDefPo boDef, List<Attribute> attributeList) {
		if (BeanUtils.isEmpty(attributeList)) {
			return boDef;
		}

		for (Attribute attribute : attributeList) {
			BoAttributePo attr = new BoAttributePo();
			attr.setCode(attribute.getCode());
			attr.setFieldName(attribute.getFieldName());
			attr.setName(attribute.getName());
			attr.setDesc(attribute.getDesc());
			attr.setDataType(attribute.getDatatype());
			attr.setDefValue(attribute.getDefaultvalue());
			attr.setIsNull(attribute.getIsnull());

			if ("varchar".equals(attribute.getDatatype())) {
				// Missing lengths default to 200 for varchar and 18 for number, with precision 0;
				// other data types get no length or precision.
				attr.setAttrLength(BeanUtils.isEmpty(attribute.getLength()) ? 200 : attribute.getLength().intValue());
			} else if ("number".equals(attribute.getDatatype())) {
				attr.setAttrLength(BeanUtils.isEmpty(attribute.getLength()) ? 18 : attribute.getLength().intValue());
				attr.setPrecision(BeanUtils.isEmpty(attribute.getPrecision()) ? 0 : attribute.getPrecision().intValue());
			}

			attr.setFormat(attribute.getFormat());
			// Every imported attribute is typed "base", whatever type the exported XML carried.
			attr.setType("base");

			boDef.getAttrList().add(attr);

		}
		return boDef;
	}

}
