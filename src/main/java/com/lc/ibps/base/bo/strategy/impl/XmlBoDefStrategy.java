/*
 * Converts business object definitions between an XML document and BoDefPo entities. parse
 * unmarshals the XML with JAXB into a Bodef. It turns the main definition into a BoDefPo marked
 * "Y" and appends each sub definition to that entity's sub list as a BoDefPo marked "N". Both
 * kinds share copyAttributes for their attribute lists. load goes the other way: it builds a dom4j
 * document with the tns and xsi namespaces, writes the main definition under the root, then writes
 * each sub definition as a sibling element.
 */
package com.lc.ibps.base.bo.strategy.impl;

import com.lc.ibps.api.bo.constants.BoState;
import com.lc.ibps.base.bo.bodef.Attribute;
import com.lc.ibps.base.bo.bodef.Bodef;
import com.lc.ibps.base.bo.bodef.Mainbodef;
import com.lc.ibps.base.bo.bodef.ObjectFactory;
import com.lc.ibps.base.bo.bodef.Subbodef;
import com.lc.ibps.base.bo.constants.BoStatus;
import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.strategy.BoDefStrategy;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.table.model.Table;

import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.springframework.stereotype.Service;

/**
 * <pre> 
 * 描述：xml格式的业务对象策略实现类
 * </pre>
 */
@Service("xmlBoDefStrategy")
public class XmlBoDefStrategy implements BoDefStrategy {
	/**
	 * 业务对象定义xsd的targetNamespace
	 */
	private static final String TNS_XML = "http://www.bodef.example/ibps-bo-def";
	/**
	 * 命名空间
	 */
	private final static String XSI_XML = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * schemaLocation
	 */
	private final static String SCHEMALOCATION_XML = "http://www.bodef.example/ibps-bo-def ../xsd/ibps-bo-def.xsd";

	@Override
	public DataFormat getDataFormat() {
		return DataFormat.XML;
	}

	/**
	 * Any exception thrown while unmarshalling or casting the result to Bodef becomes a
	 * BoBaseException without its cause. Both the main entity and each sub entity get state EXIST
	 * and status ACTIVED regardless of the XML.
	 */
	@Override
	public BoDefPo parse(String xml) {
		Bodef bodef = null;
		try {
			bodef = ((JAXBElement<Bodef>) JAXBUtil.unmarshall(xml, ObjectFactory.class)).getValue();
		} catch (Exception e) {
			throw new BoBaseException("解析业务对象的xml出错！！！");
		}

		if (BeanUtils.isEmpty(bodef)) {
			throw new BoBaseException("解析业务对象的xml出错，没有找到<tns:bodef>标签！！！");
		}

		Mainbodef mainbodef = bodef.getMainbodef();
		if (BeanUtils.isEmpty(mainbodef)) {
			throw new BoBaseException("主业务对象为空");
		}

		// The main entity must exist first, because addSubDefs appends into its sub list.
		BoDefPo boDefPo = boDef(mainbodef);
		addSubDefs(boDefPo, bodef.getSubbodef());

		return boDefPo;
	}

	/**
	 * 添加子业务对象
	 * 
	 * @param boDefPo
	 * @param subs
	 * @return
	 */
	private BoDefPo addSubDefs(BoDefPo boDefPo, List<Subbodef> subs) {
		// A null or empty sub list leaves boDefPo unchanged. Otherwise each sub is appended in
		// document order, and duplicate codes are not checked.
		if (BeanUtils.isEmpty(subs)) {
			return boDefPo;
		}
		for (Subbodef sub : subs) {
			BoDefPo defPo = new BoDefPo();
			defPo.setCode(sub.getCode());
			defPo.setName(sub.getName());
			defPo.setDesc(sub.getDesc());
			defPo.setDataFormat(sub.getDataformat());
			defPo.setDsAlias(sub.getDsAlias());
			defPo.setPk(sub.getPk());
			defPo.setTypeId(sub.getTypeId());
			defPo.setOptions(sub.getOptions());
			defPo.setIsCreateTable(sub.getIsCreateTable());
			// State and status are fixed values rather than read from the XML, as in boDef.
			defPo.setState(BoState.EXIST.getValue());
			defPo.setStatus(BoStatus.ACTIVED.value());
			defPo.setIsMain("N");
			defPo.setBoType(sub.getBoType());

			copyAttributes(defPo, sub);

			boDefPo.getSubDefList().add(defPo);
		}

		return boDefPo;
	}

	/**
	 * 转换属性
	 * 
	 * @param boDefPo
	 * @param subbodef
	 * @return
	 */
	private static BoDefPo copyAttributes(BoDefPo boDefPo, Subbodef subbodef) {
		// A null entity or source returns the entity untouched, so callers can pass either without
		// checking.
		if (BeanUtils.isEmpty(boDefPo) || BeanUtils.isEmpty(subbodef)) {
			return boDefPo;
		}

		List<Attribute> attributes = subbodef.getAttribute();
		if (BeanUtils.isEmpty(attributes)) {
			return boDefPo;
		}
		for (Attribute attribute : attributes) {
			BoAttributePo attrPo = new BoAttributePo();
			attrPo.setCode(attribute.getCode());
			attrPo.setName(attribute.getName());
			attrPo.setDesc(attribute.getDesc());
			attrPo.setDataType(attribute.getDatatype());
			attrPo.setDefValue(attribute.getDefaultvalue());
			attrPo.setIsNull(attribute.getIsnull());
			// Missing lengths get defaults. A varchar with no length gets 200. A number with
			// length 10 and no precision ends up with length 10 and precision 18. Other datatypes
			// get no length or precision from the XML at all.
			if ("varchar".equals(attribute.getDatatype())) {
				attrPo.setAttrLength(BeanUtils.isEmpty(attribute.getLength()) ? 200 : attribute.getLength());
			} else if ("number".equals(attribute.getDatatype())) {
				attrPo.setAttrLength(BeanUtils.isEmpty(attribute.getLength()) ? 18 : attribute.getLength());// 默认为18
				attrPo.setPrecision(BeanUtils.isEmpty(attribute.getPrecision()) ? 18 : attribute.getPrecision()); // 默认为18
			}
			attrPo.setFormat(attribute.getFormat());
			// Every attribute read from XML is given type "base".
			attrPo.setType("base");

			boDefPo.getAttrList().add(attrPo);
		}
		return boDefPo;
	}

	/**
	 * 转换业务对象
	 * 
	 * @param mainbodef
	 * @return
	 */
	private BoDefPo boDef(Mainbodef mainbodef) {
		BoDefPo defPo = new BoDefPo();
		defPo.setCode(mainbodef.getCode());
		defPo.setName(mainbodef.getName());
		defPo.setDesc(mainbodef.getDesc());
		defPo.setDataFormat(mainbodef.getDataformat());
		defPo.setDsAlias(mainbodef.getDsAlias());
		defPo.setPk(mainbodef.getPk());
		defPo.setTypeId(mainbodef.getTypeId());
		defPo.setOptions(mainbodef.getOptions());
		defPo.setIsCreateTable(mainbodef.getIsCreateTable());
		defPo.setState(BoState.EXIST.getValue());
		defPo.setStatus(BoStatus.ACTIVED.value());
		defPo.setIsMain("Y");
		defPo.setBoType(mainbodef.getBoType());

		// Wrapping the main definition in a throwaway Subbodef lets it reuse copyAttributes, which
		// reads only the attribute list, so the other copied fields do not affect the result.
		Subbodef subbodef = new Subbodef();
		subbodef.setCode(mainbodef.getCode());
		subbodef.setName(mainbodef.getName());
		subbodef.setDesc(mainbodef.getDesc());
		subbodef.setDataformat(mainbodef.getDataformat());
		subbodef.setDsAlias(mainbodef.getDsAlias());
		subbodef.setPk(mainbodef.getPk());
		subbodef.setTypeId(mainbodef.getTypeId());
		subbodef.setOptions(mainbodef.getOptions());
		subbodef.setIsCreateTable(mainbodef.getIsCreateTable());
		subbodef.setBoType(mainbodef.getBoType());
		subbodef.getAttribute().addAll(mainbodef.getAttribute());

		copyAttributes(defPo, subbodef);

		return defPo;
	}

	@Override
	public String load(BoDefPo defPo) {
		// A definition without a name is rejected before any XML is built.
		if (BeanUtils.isEmpty(defPo) || BeanUtils.isEmpty(defPo.getName())) {
			throw new BoBaseException("组装XML出错，业务对象的数据不完整！！！");
		}

		Document doc = DocumentHelper.createDocument();
		doc.setXMLEncoding("UTF-8");

		Namespace tns = new Namespace("tns", TNS_XML);
		Namespace xsi = new Namespace("xsi", XSI_XML);
		Element root = doc.addElement(new QName("bodef", tns));

		// Declaring both namespaces on the root lets child elements carry the tns prefix and lets
		// the xsi:schemaLocation attribute be written.
		root.add(tns);
		root.add(xsi);
		root.addAttribute(new QName("schemaLocation", xsi), SCHEMALOCATION_XML);

		// 生成业务对象
		appendBoDefElement(defPo, root, tns, true);

		return Dom4jUtil.docToString(doc);
	}

	/**
	 * 添加业务对象
	 * 
	 * @param defPo
	 * @param root
	 * @param tns
	 * @param isMain
	 * @return
	 */
	private Element appendBoDefElement(BoDefPo defPo, Element root, Namespace tns, boolean isMain) {
		// A null definition, for example a null entry in a sub list, adds nothing and returns the
		// root.
		if (BeanUtils.isEmpty(defPo)) {
			return root;
		}
		Element el = null;
		if (isMain) {
			el = root.addElement(new QName("mainbodef", tns));
		} else {
			el = root.addElement(new QName("subbodef", tns));
		}

		el.addAttribute("code", defPo.getCode());
		el.addAttribute("name", defPo.getName());
		el.addAttribute("dataformat", defPo.getDataFormat());
		el.addAttribute("boType", defPo.getBoType());
		el.addAttribute("isCreateTable", defPo.getIsCreateTable());
		el.addAttribute("pk", defPo.getPk());
		el.addAttribute("typeId", defPo.getTypeId());
		el.addAttribute("dsAlias", defPo.getDsAlias());
		el.addAttribute("desc", defPo.getDesc());
		// Options are written as CDATA in a child element rather than an attribute, so their
		// content is not escaped into the attribute value.
		if (StringUtil.isNotEmpty(defPo.getOptions())) {
			Element optionsEl = el.addElement(new QName("options", tns));
			optionsEl.addCDATA(defPo.getOptions());
		}

		// 生成属性
		for (BoAttributePo attr : defPo.getAttrList()) {
			Element attrEl = el.addElement(new QName("attribute", tns));
			attrEl.addAttribute("code", attr.getCode());
			attrEl.addAttribute("name", attr.getName());
			attrEl.addAttribute("desc", attr.getDesc());
			attrEl.addAttribute("type", attr.getType());
			attrEl.addAttribute("datatype", attr.getDataType());
			attrEl.addAttribute("isnull", attr.getIsNull());
			attrEl.addAttribute("sn", String.valueOf(attr.getSn()));

			if (StringUtil.isNotEmpty(attr.getDefValue())) {
				attrEl.addAttribute("defaultvalue", attr.getDefValue());
			}

			if (StringUtil.isNotEmpty(attr.getFormat())) {
				attrEl.addAttribute("format", attr.getFormat());
			}

			// Length and precision are written only for number and varchar, the same two datatypes
			// that parse gives defaults, so the XML written here can be read back by parse. For a
			// number, precision is written only when it is zero or more.
			String dataType = attr.getDataType();
			if ("number".equals(dataType)) {
				attrEl.addAttribute("length", String.valueOf(attr.getAttrLength()));
				if (attr.getPrecision() >= 0) {
					attrEl.addAttribute("precision", String.valueOf(attr.getPrecision()));
				}
			}
			if ("varchar".equals(dataType))
				attrEl.addAttribute("length", String.valueOf(attr.getAttrLength()));
		}

		// 生成子业务
		for (BoDefPo subDefPo : defPo.getSubDefList()) {
			appendBoDefElement(subDefPo, root, tns, false);
		}

		return root;
	}

	@Override
	public void updateFromTable(BoDefPo boDefPo, Map<String, Table> tableMap) {

	}

	@Override
	public BoDefPo parseFromDB(String json) {
		return null;
	}

}
