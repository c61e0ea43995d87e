/*
 * Exercises reading stored definitions through IBoDefService and BoDefRepository, and reading
 * attribute-column mappings through IBoAttrColumnService. The definitions come from storeBo and
 * BoStore. Tests look definitions up by code, id and version, walk parent and sub relations,
 * narrow code-existence checks, build the tree view, and check the exact exception messages raised
 * for empty ids and codes. The static refused helper is shared with the other test classes.
 */
package com.lc.ibps.base.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lc.ibps.api.bo.model.IBoAttrColumn;
import com.lc.ibps.api.bo.model.IBoDef;
import com.lc.ibps.api.bo.service.IBoAttrColumnService;
import com.lc.ibps.api.bo.service.IBoDefService;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.persistence.builder.BoDefBuilder;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.vo.TreeVo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.framework.page.PageList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * Stored definitions and attribute-column mappings.
 */
public class BoDefServiceTest extends AbstractBoTest {

	@Resource
	private IBoDefService boDefService;
	@Resource
	private BoDefRepository boDefRepository;
	@Resource
	private IBoAttrColumnService boAttrColumnService;

	private static List<String> codes(List<?> items) {
		List<String> codes = new ArrayList<String>();
		for (Object item : items) {
			// Only attributes and IBoDef instances are handled; any other item fails the cast with
			// ClassCastException.
			codes.add(item instanceof BoAttributePo ? ((BoAttributePo) item).getCode() : ((IBoDef) item).getCode());
		}
		return codes;
	}

	private static Set<String> set(String... items) {
		return new HashSet<String>(Arrays.asList(items));
	}

	@Test
	public void storedDefinitionIsReadWithAttributesAndSubDefinitions() {
		String code = newCode();
		BoDefPo stored = storeBo(code);

		BoDefPo def = (BoDefPo) boDefService.getByCode(code);
		assertEquals(stored.getId(), def.getId());
		assertEquals(Arrays.asList("id", "name", "age", "birthday", "version"), codes(def.getAttrList()));
		assertEquals("age", def.getAttr("age").getFieldName());
		assertEquals(set(code + "i", code + "d"), new HashSet<String>(codes(def.getSubDefList())));
		// getSubMap is keyed by the sub definition's code.
		BoDefPo items = def.getSubMap().get(code + "i");
		assertEquals("parentId", items.getFk());
		assertEquals("one2many", items.getRelation());
		assertEquals("id", items.getFkRelAttribute().getCode());
		assertEquals(Arrays.asList("id", "parentId", "title"), codes(items.getAttrList()));
		assertEquals("one2one", def.getSubMap().get(code + "d").getRelation());

		BoStore.storeTable(stored);
		// Reading by id now returns the column name taken from the stored attribute-column
		// mapping.
		assertEquals("AGE_", ((BoDefPo) boDefService.getById(stored.getId())).getAttr("age").getFieldName());
	}

	@Test
	public void newestVersionAndLookUps() {
		String code = newCode();
		BoDefPo first = storeBo(code);
		// A fresh build from the same JSON is stored as version 2 of the same code.
		BoDefPo second = BoDefBuilder.build(boJson(code), null);
		second.setVersion(2);
		BoStore.storeDef(second);
		String subId = first.getSubDefList().get(0).getId();

		// Without a version, the newest version (2) is returned.
		assertEquals(Integer.valueOf(2), ((BoDefPo) boDefService.getByCode(code)).getVersion());
		assertEquals(first.getId(), boDefService.getByCode(code, 1).getId());
		assertEquals(Integer.valueOf(2), boDefRepository.getVersionCountCode(code));
		assertEquals(Arrays.asList(code, code), codes(boDefRepository.findByCode(code)));
		// With a null code, the id decides which definition is loaded.
		assertEquals(first.getId(), boDefService.load(null, first.getId()).getId());
		// An unknown id falls back to the code, which yields the newest version.
		assertEquals(second.getId(), boDefService.load(code, "no-such-id").getId());
		assertNull(boDefService.load("", ""));
		// the parents of every version of the sub definition's code
		assertEquals(Arrays.asList(code, code), codes(boDefService.findParents(subId)));
		assertTrue(boDefService.findParents("").isEmpty());
		assertTrue(boDefService.findParents("no-such-id").isEmpty());

		// With DATA_TYPE_SUB and a sub id, the result is the parent definitions. With DATA_TYPE_UP
		// and a main id, on the next line, the result is the sub definitions.
		assertEquals(Arrays.asList(code), codes(boDefRepository.findById(subId, BoDefRepository.DATA_TYPE_SUB)));
		assertEquals(set(code + "i", code + "d"), new HashSet<String>(codes(boDefRepository.findById(first.getId(), BoDefRepository.DATA_TYPE_UP))));
		assertEquals(Arrays.asList(code, code), codes(boDefRepository.findByCode(code + "i", BoDefRepository.DATA_TYPE_SUB)));
		// The count is 4 because two versions each have two sub definitions.
		assertEquals(4, boDefRepository.findByCode(code, BoDefRepository.DATA_TYPE_UP).size());
		// An unknown code gives null, not an empty list.
		assertNull(boDefRepository.findByCode(newCode(), BoDefRepository.DATA_TYPE_SUB));

		PageList<BoDefPo> page = new PageList<BoDefPo>();
		page.add(first);
		// buildList fills in the version count from the stored versions of the code, which is 2
		// here.
		assertEquals(Integer.valueOf(2), BoDefBuilder.buildList(page).get(0).getVersionCount());
	}

	@Test
	public void codeExistenceIsNarrowedByMainParentAndId() {
		String code = newCode();
		BoDefPo def = storeBo(code);
		String subCode = code + "i";
		// the repository hands its arguments on by position: (code, isMain, id) and (code, isMain, parent id, id)
		assertTrue(boDefRepository.isExistsCode(code, null, null));
		assertFalse(boDefRepository.isExistsCode(newCode(), null, null));
		// The sub definition was stored with isMain "N", so filtering on "Y" excludes it.
		assertFalse(boDefRepository.isExistsCode(subCode, "Y", null));
		// Passing the definition's own id excludes that definition, so no other holder of the code
		// is found.
		assertFalse(boDefRepository.isExistsCode(code, null, def.getId()));
		// Under the main definition as parent, the items code exists.
		assertTrue(boDefRepository.isExistsCode(subCode, null, def.getId(), null));
		// The "d" sub definition has no child with this code.
		assertFalse(boDefRepository.isExistsCode(subCode, null, def.getSubDefList().get(1).getId(), null));
	}

	@Test
	public void treeHasTableFieldAndSubNodes() {
		BoDefPo def = storeBo(newCode());
		List<TreeVo> tree = BoDefBuilder.buildBoTree((BoDefPo) boDefService.getById(def.getId()), "0");
		List<String> types = new ArrayList<String>();
		for (TreeVo node : tree) {
			types.add(node.getType());
		}
		// The tree lists the table node, then the five main fields, then each sub definition as a
		// subTable followed by its three subFields.
		assertEquals(Arrays.asList("table", "field", "field", "field", "field", "field", "subTable", "subField", "subField", "subField",
				"subTable", "subField", "subField", "subField"), types);
		// Index 6 is the first subTable node, and its parent is the main definition's id.
		assertEquals(def.getId(), tree.get(6).getParentId());
		assertTrue(BoDefBuilder.buildBoTree(null, "0").isEmpty());
		// a definition without attributes still shows its sub definitions
		List<TreeVo> bare = BoDefBuilder.buildBoTree(BoDefBuilder.build("[{code:'a', attrs:[], subBoDefs:[{code:'b', attrs:[{code:'x'}]}]}]", null), "0");
		// The three nodes are the table, the subTable and one subField.
		assertEquals(3, bare.size());
	}

	@Test
	public void attributeColumnMappings() {
		BoDefPo def = storeBo(newCode());
		BoStore.storeTable(def);

		List<String> fieldNames = new ArrayList<String>();
		for (IBoAttrColumn attrColumn : boAttrColumnService.findByDefId(def.getId())) {
			fieldNames.add(((BoAttrColumnPo) attrColumn).getFieldName());
		}
		// Only the main table's five columns are mapped to the main definition's id; the sub
		// tables' columns map to their own definitions.
		assertEquals(5, fieldNames.size());
		assertTrue(fieldNames.containsAll(Arrays.asList("ID_", "NAME_", "AGE_", "BIRTHDAY_", "VERSION_")));
		assertEquals("NAME_", ((BoAttrColumnPo) boAttrColumnService.getByDefIdAttrCode(def.getId(), "name")).getFieldName());
		// An unknown id yields an empty list, but an empty id is refused.
		assertTrue(boAttrColumnService.findByDefId("no-such-id").isEmpty());
		refused(() -> boAttrColumnService.findByDefId(""), "业务对象定义ID为空！");
		refused(() -> boAttrColumnService.getByDefIdAttrCode("", "name"), "业务对象定义ID为空！");
		refused(() -> boAttrColumnService.getByDefIdAttrCode(def.getId(), null), "业务对象属性编码为空！");
	}

	static void refused(Runnable call, String message) {
		try {
			call.run();
			// fail throws AssertionError, which is not a BoBaseException, so it escapes the catch
			// and the test fails. Any other exception type escapes as well.
			fail("expected: " + message);
		} catch (BoBaseException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
