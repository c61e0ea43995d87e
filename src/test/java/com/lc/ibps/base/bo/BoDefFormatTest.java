/*
 * Checks that business object definitions survive conversion in three ways. They are built from
 * JSON and read back through the repository's JSON and XML load/parse pair. They are built from
 * table information, with column names turned into camel-case attribute codes. They are exported
 * to a single XML file and parsed again by the XML import strategy. The attrs helper flattens
 * attributes into ordered strings so whole attribute lists compare at once, and MAIN_ATTRS is the
 * expected list for the main definition built from boJson. exportAndParse writes into a temporary
 * folder from the TemporaryFolder rule and needs exactly one file to appear there.
 */
package com.lc.ibps.base.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.persistence.builder.BoDefBuilder;
import com.lc.ibps.base.bo.persistence.builder.BoTableBuilder;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoDefRelPo;
import com.lc.ibps.base.bo.persistence.vo.BoDefImpExpVo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.bo.strategy.BoDefIepStrategy;
import com.lc.ibps.base.framework.table.model.Table;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Definitions in JSON, from table information and in XML; export and import.
 */
public class BoDefFormatTest extends AbstractBoTest {

	@Resource
	private BoDefRepository boDefRepository;
	/**
	 * The bean named xmlBoDefIepStrategy; it is used only to parse the exported file back into
	 * definitions and relations.
	 */
	@Resource(name = "xmlBoDefIepStrategy")
	private BoDefIepStrategy iepStrategy;
	/**
	 * JUnit creates this folder before each test and deletes it afterwards, so each export starts
	 * in an empty directory.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** code:dataType:attrLength:precision of each attribute. */
	private static List<String> attrs(BoDefPo def) {
		List<String> attrs = new ArrayList<String>();
		for (BoAttributePo attr : def.getAttrList()) {
			// String concatenation turns an unset length or precision into "null", so
			// "birthday:date:null:null" means neither value was given.
			attrs.add(attr.getCode() + ":" + attr.getDataType() + ":" + attr.getAttrLength() + ":" + attr.getPrecision());
		}
		return attrs;
	}

	/**
	 * Order matters because whole lists are compared. For example, age has length 5 and precision
	 * 1, while birthday and version carry neither value.
	 */
	private static final List<String> MAIN_ATTRS = Arrays.asList("id:varchar:64:null", "name:varchar:50:null", "age:number:5:1",
			"birthday:date:null:null", "version:int:null:null");

	@Test
	public void jsonRoundTrip() {
		String code = newCode();
		// The second argument is the save type, which the assertion below reads back unchanged.
		BoDefPo def = BoDefBuilder.build(boJson(code), "table");
		assertEquals("table", def.getSaveType());
		assertEquals(MAIN_ATTRS, attrs(def));
		BoDefPo items = def.getSubDefList().get(0);
		// The sub definition's foreign-key link points at the very same attribute object as the
		// main definition's id, not at an equal copy.
		assertSame(def.getAttr("id"), items.getFkRelAttribute());

		// Serialises to a JSON string and parses it back, so every assertion below checks what
		// survives that round trip.
		BoDefPo back = boDefRepository.parse(boDefRepository.load(def, DataFormat.JSON), DataFormat.JSON);
		assertEquals(code, back.getCode());
		assertEquals("main", back.getName());
		assertEquals(MAIN_ATTRS, attrs(back));
		assertEquals("NAME_", back.getAttr("name").getFieldName());
		BoDefPo backItems = back.getSubDefList().get(0);
		assertEquals(code + "i", backItems.getCode());
		assertEquals("parentId", backItems.getFk());
		assertEquals("one2many", backItems.getRelation());
		// Parsing rebuilds the link, so it points at the parsed main definition's id attribute.
		assertSame(back.getAttr("id"), backItems.getFkRelAttribute());
		assertEquals(Arrays.asList("id:varchar:64:null", "parentId:varchar:64:null", "title:varchar:200:null"), attrs(backItems));
	}

	@Test
	public void jsonDefaults() {
		// The JSON is lenient, with single quotes and unquoted keys, and a null save type is
		// allowed.
		BoDefPo def = BoDefBuilder.build("[{code:'x', attrs:[{code:'a', dataType:'varchar'}, {code:'b', dataType:'number'}]}]", null);
		// Defaults fill in what the JSON leaves out: varchar gets length 200, and number gets
		// length 18 with precision 0.
		assertEquals(Arrays.asList("a:varchar:200:null", "b:number:18:0"), attrs(def));
		assertEquals("Y", def.getAttr("a").getIsNull());
		assertEquals("actived", def.getStatus());
		assertEquals("object", def.getBoType());
		assertEquals("new", def.getState());
		assertEquals("N", def.getIsCreateTable());
		// An empty array yields null rather than an empty definition.
		assertNull(BoDefBuilder.build("[]", null));
	}

	@Test
	public void definitionFromTableInformation() {
		String tableJson = "[{tableName:'T_ORDER', tableDesc:'orders', pk:'ORDER_ID', attrs:["
				+ "{code:'ORDER_ID', name:'order', dataType:'varchar', attrLength:32},"
				+ "{code:'TOTAL_AMOUNT', name:'total', dataType:'number', attrLength:10, precision:2}],"
				+ "subBoDefs:[{tableName:'T_ORDER_ITEM', tableDesc:'items', pk:'ITEM_ID', fk:'ORDER_ID', fromAttr:'ORDER_ID', relation:'one2many',"
				+ "attrs:[{code:'ITEM_ID', dataType:'varchar'}, {code:'ORDER_ID', dataType:'varchar'}]}]}]";
		// Table information is mapped as follows: tableName becomes the code, tableDesc becomes
		// the name, and column names become camel-case codes, so ORDER_ID becomes orderId and
		// TOTAL_AMOUNT becomes totalAmount.
		BoDefPo def = BoDefBuilder.buildFromDB(tableJson, "table");
		assertEquals("T_ORDER", def.getCode());
		assertEquals("orders", def.getName());
		assertEquals("orderId", def.getPk());
		assertEquals(Arrays.asList("orderId:varchar:32:null", "totalAmount:number:10:2"), attrs(def));
		// The original column name is kept as the field name.
		assertEquals("TOTAL_AMOUNT", def.getAttr("totalAmount").getFieldName());
		BoDefPo item = def.getSubDefList().get(0);
		// The sub definition's fk is converted the same way as the attribute codes.
		assertEquals("orderId", item.getFk());
		assertEquals("one2many", item.getRelation());

		// attributes replaced from the columns of the tables, sub definitions included
		def.setId("main");
		// The tables map below is keyed by these ids.
		item.setId("item");
		Map<String, Table> tables = new HashMap<String, Table>();
		tables.put("main", BoTableBuilder.buildFromDB("[{tableName:'T_ORDER', attrs:[{code:'ORDER_NO', name:'no', dataType:'number', attrLength:8}]}]"));
		tables.put("item", BoTableBuilder.buildFromDB("[{tableName:'T_ORDER_ITEM', attrs:[{code:'ITEM_NAME', dataType:'varchar', attrLength:20}]}]"));
		BoDefBuilder.updateFromTable(def, tables);
		// The old attributes are gone. ORDER_NO keeps length 8, but a number column given no
		// precision gets 0.
		assertEquals(Arrays.asList("orderNo:number:8:0"), attrs(def));
		assertEquals("no", def.getAttr("orderNo").getName());
		assertEquals(Arrays.asList("itemName:varchar:20:null"), attrs(item));
	}

	@Test
	public void xmlRoundTrip() {
		String code = newCode();
		// This definition is built without a save type.
		BoDefPo def = BoDefBuilder.build(boJson(code), null);
		String xml = boDefRepository.load(def, DataFormat.XML);

		BoDefPo back = boDefRepository.parse(xml, DataFormat.XML);
		assertEquals(code, back.getCode());
		assertEquals("main", back.getName());
		// The dataFormat property reads back as "json" even though the transport here was XML.
		assertEquals("json", back.getDataFormat());
		assertEquals("id", back.getPk());
		assertEquals(MAIN_ATTRS, attrs(back));
		// The sub definitions are compared as a set, because their order after XML parsing is not
		// asserted.
		assertEquals(new HashSet<String>(Arrays.asList(code + "i", code + "d")),
				new HashSet<String>(Arrays.asList(back.getSubDefList().get(0).getCode(), back.getSubDefList().get(1).getCode())));
		assertEquals(3, back.getSubDefList().get(0).getAttrList().size());
		assertEquals("N", back.getSubDefList().get(0).getIsMain());
		def.getAttr("age").setPrecision(0);
		// Precision 0 survives the XML round trip as 0 rather than being lost.
		assertEquals(Integer.valueOf(0), boDefRepository.parse(boDefRepository.load(def, DataFormat.XML), DataFormat.XML).getAttr("age").getPrecision());

		// An empty bodef element fails to parse with exactly this message.
		BoDefServiceTest.refused(() -> boDefRepository.parse("<bodef/>", DataFormat.XML), "解析业务对象的xml出错！！！");
		// A bare BoDefPo lacks the data needed to assemble XML, so this call is refused as well.
		BoDefServiceTest.refused(() -> boDefRepository.load(new BoDefPo(), DataFormat.XML), "组装XML出错，业务对象的数据不完整！！！");
	}

	private BoDefImpExpVo exportAndParse(List<String> defs) throws Exception {
		File dir = folder.newFolder();
		// exportBo writes the selected definitions into the given directory.
		boDefRepository.exportBo(defs, dir.getPath());
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		// The file name is boDef_, then 17 digits, then .xml.
		assertEquals(true, files[0].getName().matches("boDef_\\d{17}\\.xml"));
		// The file is read as UTF-8 and parsed into a value object holding the definitions and
		// their relations.
		return iepStrategy.parse(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
	}

	private static List<String> relations(BoDefImpExpVo vo) {
		List<String> relations = new ArrayList<String>();
		for (BoDefRelPo rel : vo.getBoDefRelList()) {
			// Each relation is flattened to path:fk:fromAttr:relation.
			relations.add(rel.getPath() + ":" + rel.getFk() + ":" + rel.getFromAttr() + ":" + rel.getRelation());
		}
		// Sorting makes the result independent of the order the relations were parsed in.
		Collections.sort(relations);
		return relations;
	}

	@Test
	public void exportWithSubDefinitionsAndImport() throws Exception {
		String code = newCode();
		BoDefPo def = storeBo(code);

		// Exporting the main definition's id brings both of its sub definitions along.
		BoDefImpExpVo vo = exportAndParse(Arrays.asList(def.getId()));
		Map<String, BoDefPo> defs = new HashMap<String, BoDefPo>();
		for (BoDefPo imported : vo.getBoDefList()) {
			// Definitions are keyed by code because import assigns new ids.
			defs.put(imported.getCode(), imported);
		}
		assertEquals(new HashSet<String>(Arrays.asList(code, code + "i", code + "d")), defs.keySet());
		assertEquals(MAIN_ATTRS, attrs(defs.get(code)));
		assertEquals("main", defs.get(code).getName());
		// relation paths name the imported definitions' new ids
		String mainId = defs.get(code).getId();
		// The expected path for each relation is the main id followed by the sub id; the "d" sub
		// is one2one and the "i" sub is one2many.
		assertEquals(new HashSet<String>(Arrays.asList(mainId + "." + defs.get(code + "d").getId() + ":parentId:id:one2one",
				mainId + "." + defs.get(code + "i").getId() + ":parentId:id:one2many")), new HashSet<String>(relations(vo)));
	}

	@Test
	public void exportOfADefinitionWithItsParents() throws Exception {
		String code = newCode();
		BoDefPo def = storeBo(code);
		BoDefPo items = def.getSubDefList().get(0);

		// id:parent ids:sub ids
		BoDefImpExpVo vo = exportAndParse(Arrays.asList(items.getId() + ":" + def.getId() + ":"));
		// The parent is listed before the exported sub. The other sub, "d", is not included.
		assertEquals(Arrays.asList(code, code + "i"), Arrays.asList(vo.getBoDefList().get(0).getCode(), vo.getBoDefList().get(1).getCode()));
		assertEquals(Arrays.asList(vo.getBoDefList().get(0).getId() + "." + vo.getBoDefList().get(1).getId() + ":parentId:id:one2many"), relations(vo));
	}
}
