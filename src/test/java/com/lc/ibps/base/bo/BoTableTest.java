/*
 * Checks how BoTableRepository turns definitions into table models, and how stored table models
 * are read back through the repository and IBoTableService. Definitions come from storeBo or
 * BoDefBuilder, and models are stored with BoStore. The assertions compare column names, flattened
 * column types, keys and sub-table links. Two tests change shared state and undo it in finally
 * blocks: one sets the table-name prefix and case system properties, and the other creates and
 * drops a real table through the injected JdbcTemplate. The names, name and type helpers reduce
 * models to strings so results compare in order.
 */
package com.lc.ibps.base.bo;

import static com.lc.ibps.base.bo.BoDefServiceTest.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.api.bo.service.IBoTableService;
import com.lc.ibps.base.bo.persistence.builder.BoDefBuilder;
import com.lc.ibps.base.bo.persistence.builder.BoTableBuilder;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.bo.repository.BoTableRepository;
import com.lc.ibps.base.framework.table.model.Column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Table models generated from definitions, and stored table models.
 */
public class BoTableTest extends AbstractBoTest {

	@Resource
	private BoTableRepository boTableRepository;
	@Resource
	private IBoTableService boTableService;
	@Resource
	private JdbcTemplate jdbcTemplate;

	private static List<String> names(List<?> items) {
		List<String> names = new ArrayList<String>();
		for (Object item : items) {
			// Tables are named by their definition code. Anything else is cast to Column, so
			// foreign-key and primary-key lists can be passed in too.
			names.add(item instanceof BoTablePo ? ((BoTablePo) item).getDefCode() : ((Column) item).getName());
		}
		return names;
	}

	private static String name(BoColumnPo column) {
		// Returns null for a missing column, as getFkRelColumn may give.
		return column == null ? null : column.getName();
	}

	private static String type(BoColumnPo column) {
		// The result reads columnType:charLen:intLen:decimalLen. For example, age, with length 5
		// and precision 1, gives "number:0:5:1".
		return column.getColumnType() + ":" + column.getCharLen() + ":" + column.getIntLen() + ":" + column.getDecimalLen();
	}

	@Test
	public void definitionIsConvertedToTableModel() {
		String code = newCode();
		BoTablePo table = boTableRepository.convertBoTable(storeBo(code));
		// By default the table name is "T_" followed by the definition code.
		assertEquals("T_" + code, table.getName());
		// A model for a table not yet stored is flagged as new.
		assertTrue(table.isAdd());
		assertEquals("ID_", table.getPkColumn());
		// Column names are the attribute codes in upper case with a trailing underscore, so
		// parentId becomes PARENT_ID_ further down.
		assertEquals(Arrays.asList("ID_", "NAME_", "AGE_", "BIRTHDAY_", "VERSION_"), names(table.getBoColumnList()));
		List<Integer> indexes = new ArrayList<Integer>();
		for (BoColumnPo column : table.getBoColumnList()) {
			indexes.add(column.getIndex());
		}
		// Column indexes follow the attribute order from 0.
		assertEquals(Arrays.asList(0, 1, 2, 3, 4), indexes);
		assertEquals("number:0:5:1", type(table.getColumn("AGE_")));
		assertEquals("date:0:0:0", type(table.getColumn("BIRTHDAY_")));
		// An int attribute with no length gets intLen 18.
		assertEquals("int:0:18:0", type(table.getColumn("VERSION_")));
		assertEquals(Arrays.asList(code + "i", code + "d"), names(table.getSubTableList()));
		BoTablePo items = table.getSubTableList().get(0);
		assertEquals("T_" + code + "i", items.getName());
		// A sub table's path is the parent table id, a dot, and its own id.
		assertEquals(table.getId() + "." + items.getId(), items.getPath());
		assertEquals(Arrays.asList("ID_", "PARENT_ID_", "TITLE_"), names(items.getBoColumnList()));
		assertEquals(Arrays.asList("PARENT_ID_"), names(items.getForeignKey()));
		assertEquals("PARENT_ID_", items.getFkColumn());
		assertEquals("ID_", items.getFromColumn());
		assertEquals("one2many", items.getRelation());
		assertEquals("varchar:200:0:0", type(items.getColumn("TITLE_")));
		assertEquals("one2one", table.getSubTableList().get(1).getRelation());
	}

	@Test
	public void storedTableIsReadWithColumnsKeysAndSubTables() {
		String code = newCode();
		BoTablePo stored = BoStore.storeTable(storeBo(code));
		// The lookup is by definition code and version 1.
		BoTablePo table = (BoTablePo) boTableService.getByDefCode(code, 1);
		assertEquals(stored.getId(), table.getId());
		assertEquals("T_" + code, table.getName());
		assertEquals(Arrays.asList("ID_", "NAME_", "AGE_", "BIRTHDAY_", "VERSION_"), names(table.getBoColumnList()));
		assertEquals("age", table.getColumn("AGE_").getAttrCode());
		assertEquals(Arrays.asList("ID_"), names(table.getPrimayKey()));
		assertEquals(new HashSet<String>(Arrays.asList(code + "i", code + "d")), new HashSet<String>(names(table.getSubTableList())));
		// Sub tables are looked up by their physical name.
		BoTablePo items = table.getSubTableByName("T_" + code + "i");
		assertEquals("one2many", items.getRelation());
		assertEquals(Arrays.asList("PARENT_ID_"), names(items.getForeignKey()));
		assertEquals("ID_", items.getFkRelColumn().getName());
		assertEquals("parentId", items.getColumn("PARENT_ID_").getAttrCode());
	}

	@Test
	public void storedTableLookUps() {
		String code = newCode();
		BoTablePo stored = BoStore.storeTable(storeBo(code));
		// a column without attribute mapping keeps its name as attribute code
		BoStore.storeColumn(stored.getId(), "EXTRA_");
		BoTablePo byId = boTableRepository.getById(stored.getId());
		assertEquals("EXTRA_", byId.getColumn("EXTRA_").getAttrCode());
		assertEquals("title", byId.getSubTableByName("T_" + code + "i").getColumn("TITLE_").getAttrCode());
		assertEquals("ID_", byId.getSubTableByName("T_" + code + "d").getFromColumn());
		// Without a version, the stored model is still found with both sub tables.
		assertEquals(2, boTableRepository.getByDefCode(code).getSubTableList().size());
		BoTablePo bare = boTableRepository.getByDefCodeWithOutColumn(code);
		assertEquals(stored.getId(), bare.getId());
		// The WithOutColumn lookup returns only the table row, with no columns and no sub tables.
		assertTrue(bare.getBoColumnList().isEmpty() && bare.getSubTableList().isEmpty());
		// An unknown code gives null.
		assertNull(boTableRepository.getByDefCode(newCode()));

		List<String> mains = new ArrayList<String>();
		for (BoTablePo main : boTableRepository.findByMainBodef()) {
			mains.add(main.getId());
		}
		assertTrue(mains.contains(stored.getId()));
		// The main-table lookup leaves out both sub tables.
		assertFalse(mains.contains(stored.getSubTableList().get(0).getId()) || mains.contains(stored.getSubTableList().get(1).getId()));
	}

	@Test
	public void tableAndColumnNamesFollowPrefixAndCase() {
		String code = newCode();
		BoDefPo def = BoDefBuilder.build(boJson(code), null);
		try {
			// The prefix is given with surrounding spaces, which the result shows are trimmed.
			System.setProperty("business.table.profix", " bo_ ");
			System.setProperty("business.table.upperorlower", "upper");
			BoTablePo upper = boTableRepository.convertBoTable(def);
			// With "upper", both the prefix and the code are upper-cased.
			assertEquals("BO_" + code.toUpperCase(), upper.getName());
			System.setProperty("business.table.upperorlower", "lower");
			BoTablePo lower = boTableRepository.convertBoTable(def);
			assertEquals("bo_" + code, lower.getName());
			// With "lower", the column names are lower-cased too.
			assertEquals("id_", lower.getPkColumn());
			assertEquals(Arrays.asList("id_", "parent_id_", "title_"), names(lower.getSubTableList().get(0).getBoColumnList()));
			assertEquals("parent_id_", lower.getSubTableList().get(0).getFkColumn());
		} finally {
			// Clearing the properties restores the default "T_" naming for the other tests.
			System.clearProperty("business.table.profix");
			System.clearProperty("business.table.upperorlower");
		}
	}

	@Test
	public void keysLinksAndColumnTypes() {
		// main without pk attribute; sub "a" whose fk names no attribute; sub "b" (int key) whose key is its fk
		String code = newCode();
		// Each "#" is replaced by the code, so the sub codes become code+"a" and code+"b".
		BoDefPo def = BoDefBuilder.build(("[{code:'#', name:'main', attrs:[{code:'no', fieldName:'NO_', dataType:'int'},"
				+ "{code:'at', fieldName:'AT_', dataType:'datetime'},"
				+ "{code:'txt', fieldName:'TXT_', dataType:'clob'},"
				+ "{code:'amount', fieldName:'AMOUNT_', dataType:'long'}],"
				+ "subBoDefs:[{code:'#a', name:'a', fk:'parentId', relation:'one2many', attrs:["
				+ "{code:'memo', fieldName:'MEMO_', dataType:'varchar'}]},"
				+ "{code:'#b', name:'b', pk:'key', fk:'key', fromAttr:'no', relation:'one2one', attrs:["
				+ "{code:'key', fieldName:'KEY_', dataType:'int'},"
				+ "{code:'memo', fieldName:'MEMO_', dataType:'varchar'}]}]}]").replace("#", code), null);
		BoTablePo table = boTableRepository.convertBoTable(def);
		// The main definition has no pk attribute, so a generated id_ column (varchar 64,
		// attribute code id) becomes its key.
		assertEquals("id_", table.getPkColumn());
		assertEquals("varchar:64:0:0", type(table.getColumn("id_")));
		assertEquals("id", table.getColumn("id_").getAttrCode());
		assertEquals("int:0:18:0", type(table.getColumn("NO_")));
		// datetime maps to date, clob stays clob, and long becomes number with length 18 and
		// precision 0.
		assertEquals("date:0:0:0", type(table.getColumn("AT_")));
		assertEquals("clob:0:0:0", type(table.getColumn("TXT_")));
		assertEquals("number:0:18:0", type(table.getColumn("AMOUNT_")));

		BoTablePo a = table.getSubTableList().get(0);
		// Sub "a" gets generated id_ and parent_id_ columns before its own MEMO_.
		assertEquals(Arrays.asList("id_", "parent_id_", "MEMO_"), names(a.getBoColumnList()));
		assertEquals("parent_id_", a.getFkColumn());
		assertEquals("id_", a.getFromColumn());

		BoTablePo b = table.getSubTableList().get(1);
		// Sub "b" gets no generated columns, because its pk and fk are both the key attribute.
		assertEquals(Arrays.asList("KEY_", "MEMO_"), names(b.getBoColumnList()));
		assertEquals("int:0:18:0", type(b.getColumn("KEY_")));
		assertEquals("Y", b.getColumn("KEY_").getIsFk());
		assertEquals("KEY_", b.getFkColumn());
		// fromAttr "no" names the parent's NO_ column.
		assertEquals("NO_", b.getFromColumn());
		// the parent column a sub table's foreign key refers to
		assertEquals("id_", name(a.getFkRelColumn()));
		assertEquals("NO_", name(b.getFkRelColumn()));
	}

	@Test
	public void existingTables() {
		String code = newCode();
		String name = "T_" + code;
		// Creating T_code in advance makes the ordinary conversion below fail, because that table
		// already exists.
		jdbcTemplate.execute("CREATE TABLE " + name + " (ID_ VARCHAR(64))");
		try {
			refused(() -> boTableRepository.convertBoTable(BoDefBuilder.build(boJson(code), null)), "表[" + name + "]已存在!");
			// With boType 'out' and tblName, the definition maps onto the existing table, keeps
			// the name unchanged and is marked external.
			BoTablePo out = boTableRepository.convertBoTable(BoDefBuilder.build("[{code:'" + newCode() + "', name:'out', boType:'out', tblName:'"
					+ name + "', pk:'id', attrs:[{code:'id', fieldName:'ID_', dataType:'varchar', attrLength:64}]}]", null));
			assertEquals(name, out.getName());
			assertEquals("Y", out.getIsExternal());
			assertEquals(Arrays.asList("ID_"), names(out.getBoColumnList()));
		} finally {
			// The drop runs even if an assertion fails, so the name is not left in the database.
			jdbcTemplate.execute("DROP TABLE " + name);
		}

		// a definition whose table model is stored gets it back, its physical tables need not be new
		BoDefPo def = storeBo(newCode());
		BoTablePo stored = BoStore.storeTable(def);
		// The physical tables now exist alongside the stored model.
		BoStore.createTables(stored);
		BoTablePo again = boTableRepository.convertBoTable(def);
		// Conversion returns the stored model, ids included, flagged as not new.
		assertFalse(again.isAdd());
		assertEquals(stored.getId(), again.getId());
		assertEquals(stored.getName(), again.getName());
		assertEquals(stored.getSubTableList().get(0).getId(), again.getSubTableList().get(0).getId());
	}

	@Test
	public void tableModelFromDatabaseTables() {
		BoTablePo table = BoTableBuilder.buildFromDB("[{tableName:'t_order', tableDesc:'order', pk:'ID_', attrs:["
				+ "{code:'ID_', dataType:'varchar'}, {code:'TOTAL_', name:'total', dataType:'number', precision:2, isNull:'N'}],"
				+ "subBoDefs:[{tableName:'t_line', pk:'ID_', fk:'ORDER_ID_', attrs:[{code:'ID_', dataType:'varchar', attrLength:32},"
				+ "{code:'ORDER_ID_', dataType:'varchar'}], subBoDefs:[{tableName:'t_note', attrs:[]}]}]}]");
		assertEquals("t_order", table.getName());
		assertEquals(Arrays.asList("ID_"), names(table.getPrimayKey()));
		// A varchar with no length gets 200.
		assertEquals("varchar:200:0:0", type(table.getColumn("ID_")));
		// A number with no length gets intLen 18, and the given precision 2 becomes decimalLen.
		assertEquals("number:0:18:2", type(table.getColumn("TOTAL_")));
		assertEquals("N", table.getColumn("TOTAL_").getIsNull());
		BoTablePo line = table.getSubTableList().get(0);
		// The sub table read from the database is marked external.
		assertEquals("Y", line.getIsExternal());
		assertEquals(Arrays.asList("ORDER_ID_"), names(line.getForeignKey()));
		assertEquals("ORDER_ID_", line.getFkColumn());
		assertEquals(32, line.getColumn("ID_").getCharLen().intValue());

		// The map flattens every level, keyed by table name, so t_note two levels down is
		// included.
		Map<String, BoTablePo> map = BoTableBuilder.buildTableMap(table);
		assertEquals(new HashSet<String>(Arrays.asList("t_order", "t_line", "t_note")), map.keySet());
		// The map holds the same objects as the model, not copies.
		assertSame(line, map.get("t_line"));
		// An empty array gives null.
		assertNull(BoTableBuilder.buildFromDB("[]"));
	}
}
