/*
 * Tests data objects that the instance service builds from a stored business-object definition. It
 * covers creation by code, version and raw JSON, and reading, setting and removing values by path.
 * It also covers splitting list rows into their own objects, reading dates, converting to nested
 * maps and merging new JSON into existing data. Each test stores a definition under a fresh code,
 * so no two tests share one. Paths start with that code, and the sub definitions are addressed as
 * the code plus "i" (a list of rows) or plus "d" (a single object).
 */
package com.lc.ibps.base.bo;

import static com.lc.ibps.base.bo.BoDefServiceTest.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.service.IBoInstanceService;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.exception.NoMatchAdapterFoundException;
import com.lc.ibps.base.bo.persistence.builder.BoDefBuilder;
import com.lc.ibps.base.bo.persistence.data.JsonDataObject;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * Data objects of a stored definition.
 */
public class DataObjectTest extends AbstractBoTest {

	@Resource
	private IBoInstanceService boInstanceService;

	/**
	 * Casts to JsonDataObject so the concrete class's path operations can be used; the cast holds
	 * for the json-format definitions stored here.
	 */
	private JsonDataObject create(String code, String data) {
		return (JsonDataObject) boInstanceService.createDataObject(code, data);
	}

	@Test
	public void dataObjectIsCreatedForTheStoredDefinition() {
		String code = newCode();
		BoDefPo def = storeBo(code);

		// A code alone gives an empty object bound to the stored definition, and asking for
		// version 1 of the code resolves to that same definition.
		IDataObject byCode = boInstanceService.createDataObject(code);
		assertEquals(def.getId(), byCode.getIboDef().getId());
		assertEquals(def.getId(), byCode.getDefId());
		assertTrue(byCode.isEmpty());
		assertEquals(def.getId(), boInstanceService.createDataObject(code, 1).getDefId());

		// Data may be given unwrapped, as here, and is then placed under the code; it may also be
		// wrapped in an object keyed by the code, as on the next line. Both forms read back
		// through code + ".name".
		assertEquals("x", create(code, "{name:'x'}").get(code + ".name"));
		IDataObject wrapped = boInstanceService.createDataObject(code, 1, "{" + code + ":{name:'y'}}");
		assertEquals(def.getId(), wrapped.getDefId());
		assertEquals("y", wrapped.get(code + ".name"));

		// An unknown code gives null when no data is passed, but throws BoBaseException when a
		// version and data are passed.
		assertNull(boInstanceService.createDataObject(newCode()));
		assertThrows(BoBaseException.class, () -> boInstanceService.createDataObject(newCode(), 1, "{name:'x'}"));
	}

	@Test
	public void emptyArgumentsAndUnknownDataFormatAreRefused() {
		String code = newCode();
		storeBo(code);
		// Empty code, null version, empty data and null data are each rejected with the message
		// given to refused.
		refused(() -> boInstanceService.createDataObject(""), "bo定义编码为空");
		// The Integer cast makes the null select the (code, version) overload rather than (code,
		// data).
		refused(() -> boInstanceService.createDataObject(code, (Integer) null), "bo定义版本为空");
		refused(() -> boInstanceService.createDataObject(code, ""), "bo定义数据为空");
		refused(() -> boInstanceService.createDataObject(code, 1, null), "bo定义数据为空");

		String yaml = newCode();
		// Rewrites the stored JSON's data format to yaml; no adapter matches that format, so
		// creating an object for it throws.
		BoStore.storeDef(BoDefBuilder.build(boJson(yaml).replaceFirst("dataFormat:'json'", "dataFormat:'yaml'"), null));
		assertThrows(NoMatchAdapterFoundException.class, () -> boInstanceService.createDataObject(yaml));
	}

	@Test
	public void valuesAreSetReadAndRemovedByPath() {
		String code = newCode();
		storeBo(code);
		// Path of the list sub definition inside the main object, for example "<code>.<code>i".
		String items = code + "." + code + "i";

		JsonDataObject empty = (JsonDataObject) boInstanceService.createDataObject(code);
		empty.set(code + ".name", "n");
		// the first value fills in the sub definitions' default structure
		assertEquals("n", empty.get(code + ".name"));
		// The default structure holds exactly one items row, although no row was set.
		assertEquals(1, ((List<?>) empty.get(items)).size());

		JsonDataObject obj = create(code, "{name:'x', " + code + "i:[{title:'a'},{title:'b'}]}");
		// Setting a field below a list path writes it into every row, so both titles become "t"
		// and the [*] wildcard reads them back as a list.
		obj.set(items + ".title", "t");
		assertEquals(Arrays.asList("t", "t"), obj.get(items + "[*].title"));
		// Removing by the same path strips the key from every row, so the serialized data no
		// longer contains "title" at all.
		obj.removeKeyAndValue(items + ".title");
		assertFalse(obj.getData().contains("title"));
		obj.removeKeyAndValue(code + ".name");
		assertNull(obj.get(code + ".name"));
		// A path that cannot be parsed reads as null rather than throwing.
		assertNull(obj.get("no such path ]"));
		JsonDataObject nested = create(code, "{info:{a:{b:1, c:2}}}");
		// Removal works at any depth and keeps siblings: only b is dropped from a, leaving
		// {"a":{"c":2}}.
		nested.removeKeyAndValue(code + ".info.a.b");
		assertEquals("{\"a\":{\"c\":2}}", nested.get(code + ".info").toString());
	}

	@Test
	public void subRowsDatesAndNestedMaps() throws Exception {
		String code = newCode();
		storeBo(code);
		JsonDataObject obj = create(code, "{name:'x', tags:['t', 1], birthday:'2020-01-31', " + code + "i:[{title:'a'},{title:'b'}], "
				+ code + "d:{memo:'m'}}");

		// Each row of the list path becomes its own data object bound to the sub definition, so
		// paths inside a row start with the sub code.
		List<IDataObject> rows = obj.getDataObjects(code + "." + code + "i");
		assertEquals(2, rows.size());
		assertEquals(code + "i", rows.get(0).getIboDef().getCode());
		assertEquals("b", rows.get(1).get(code + "i.title"));

		// The stored string "2020-01-31" comes back equal to the same day parsed with the pattern
		// yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-31"), obj.getDate(code + ".birthday"));
		// An attribute that was never given reads as null from getDate.
		assertNull(obj.getDate(code + ".version"));

		// The converted map is keyed first by the code. Arrays become lists that keep mixed
		// element types ("t" and 1), a single sub object becomes a nested map, and list rows
		// become maps.
		Map<String, Object> map = obj.instData2Map();
		Map<?, ?> main = (Map<?, ?>) map.get(code);
		assertEquals("x", main.get("name"));
		assertEquals(Arrays.asList("t", 1), main.get("tags"));
		assertEquals("m", ((Map<?, ?>) main.get(code + "d")).get("memo"));
		List<?> list = (List<?>) main.get(code + "i");
		assertEquals("b", ((Map<?, ?>) list.get(1)).get("title"));
	}

	@Test
	public void mergeAddsAndReplacesKeys() {
		String code = newCode();
		storeBo(code);
		JsonDataObject obj = create(code, "{name:'a', age:1}");

		// Merging unwrapped JSON replaces existing keys (name a to b), keeps the others (age stays
		// 1) and adds new ones (version 2).
		boInstanceService.mergerDataObject(obj, "{name:'b', version:2}");
		assertEquals("b", obj.get(code + ".name"));
		assertEquals(1, obj.get(code + ".age"));
		assertEquals(2, obj.get(code + ".version"));
		// Wrapped data merges the same way: age is replaced, name from the earlier merge stays,
		// and the d sub object is added whole.
		boInstanceService.mergerDataObject(obj, "{" + code + ":{age:5, " + code + "d:{memo:'m'}}}");
		assertEquals(5, obj.get(code + ".age"));
		assertEquals("b", obj.get(code + ".name"));
		assertEquals("m", obj.get(code + "." + code + "d.memo"));

		// into an object without data the given data is taken as it is
		IDataObject empty = boInstanceService.createDataObject(code);
		boInstanceService.mergerDataObject(empty, "{name:'c'}");
		assertEquals("c", empty.get(code + ".name"));

		// Empty data and a null object are each refused with their own message.
		refused(() -> boInstanceService.mergerDataObject(obj, ""), "bo定义数据为空");
		refused(() -> boInstanceService.mergerDataObject(null, "{}"), "bo数据对象为空");
	}
}
