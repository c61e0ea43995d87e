/*
 * Tests saving data objects in three modes: "instance" (rows in IBPS_BO_INSTANCE), "table" (rows
 * in T_<code> and its sub tables) and "all". Each save is checked by reading back, by removal and
 * by version numbers. Other tests cover behaviour driven by form options (auto numbers, custom
 * date formats, conflict checks) and external sub tables. Most tests store the standard definition
 * with tables, build an object from lenient JSON, save it and check the result's action ("add" or
 * "upd") and id. They then verify through getDataObject or direct SQL counts. Form options are
 * attached to the AbstractDataObject before the save and steer how values are filled, converted or
 * refused.
 */
package com.lc.ibps.base.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.service.IBoInstanceService;
import com.lc.ibps.api.bo.vo.BoResultVo;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.persistence.builder.BoDefBuilder;
import com.lc.ibps.base.bo.persistence.data.AbstractDataObject;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.common.system.repository.IdentityRepository;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import net.sf.json.JSONArray;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Instances, physical tables, form options, version conflicts.
 */
public class SaveTest extends AbstractBoTest {

	@Resource
	private IBoInstanceService boInstanceService;
	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private IdentityRepository identityRepository;

	/** Stores the standard BO with its table model and creates its tables. */
	private static String storeWithTables() {
		String code = newCode();
		storeWithTables(boJson(code));
		return code;
	}

	/**
	 * Runs a single-value integer query with bind arguments, such as a COUNT(*) or a counter
	 * column.
	 */
	private int count(String sql, Object... args) {
		return jdbcTemplate.queryForObject(sql, Integer.class, args);
	}

	@Test
	public void instanceIsAddedUpdatedReadAndRemoved() {
		String code = storeWithTables();
		IDataObject obj = boInstanceService.createDataObject(code, "{name:'Ann'}");
		// The first save of a new object is an "add"; it gives the object an id and sets its
		// create time on the object itself.
		BoResultVo vo = boInstanceService.save("instance", obj);
		assertEquals("add", vo.getAction());
		String id = vo.getResultId();
		assertNotNull(obj.getCreateTime());

		obj.set(code + ".name", "Bob");
		// Saving the same object again is an "upd" and keeps its id.
		assertEquals("upd", boInstanceService.save("instance", obj).getAction());
		assertEquals(id, obj.getId());
		assertEquals("Bob", boInstanceService.getDataObject("instance", id, code).get(code + ".name"));
		assertEquals("Bob", boInstanceService.getDataObject("instance", id, code, 1).get(code + ".name"));

		// Removal by id deletes the instance row.
		boInstanceService.removeDataObject("instance", code, new String[] { id });
		assertEquals(0, count("SELECT COUNT(*) FROM IBPS_BO_INSTANCE WHERE ID_ = ?", id));
	}

	@Test
	public void tableRowsAreAddedUpdatedReadAndRemoved() {
		String code = storeWithTables();
		IDataObject obj = boInstanceService.createDataObject(code, "{name:'Ann', age:'12.5', birthday:'2020-01-31',"
				+ code + "i:[{title:'a'}, {title:'b'}], " + code + "d:{memo:'m'}}");
		BoResultVo vo = boInstanceService.save("table", obj);
		assertEquals("add", vo.getAction());
		String id = vo.getResultId();
		assertEquals(2, count("SELECT COUNT(*) FROM T_" + code + "i WHERE PARENT_ID_ = ?", id));

		// Table reads return strings: the decimal as "12.5", the date with a time part as
		// "2020-01-31 00:00:00", and the version column as "1" after the first save.
		IDataObject back = boInstanceService.getDataObject("table", id, code);
		assertEquals("Ann", back.get(code + ".name"));
		assertEquals("12.5", back.get(code + ".age"));
		assertEquals("2020-01-31 00:00:00", back.get(code + ".birthday"));
		assertEquals("1", back.get(code + ".version"));
		assertEquals("m", back.get(code + "." + code + "d.memo"));
		assertEquals(2, ((List<?>) back.get(code + "." + code + "i")).size());

		back.set(code + ".name", "Bob");
		// The items list is replaced whole; after the update only the "c" row remains in the sub
		// table.
		back.set(code + "." + code + "i", JSONArray.fromObject("[{title:'c'}]"));
		assertEquals("upd", boInstanceService.save("table", back).getAction());
		IDataObject updated = boInstanceService.getDataObject("table", id, code, 1);
		assertEquals("Bob", updated.get(code + ".name"));
		// Each update raises the version, so after one update the column reads "2" and
		// getVersion() gives 2.
		assertEquals("2", updated.get(code + ".version"));
		assertEquals(2, updated.getVersion());
		assertEquals("c", ((Map<?, ?>) ((List<?>) updated.get(code + "." + code + "i")).get(0)).get("title"));
		assertEquals(1, count("SELECT COUNT(*) FROM T_" + code + "i WHERE PARENT_ID_ = ?", id));

		String other = boInstanceService.save("table", boInstanceService.createDataObject(code, "{name:'Cid'," + code + "d:{memo:'n'}}")).getResultId();
		// An attribute that was never given reads back as "" rather than null.
		assertEquals("", boInstanceService.getDataObject("table", other, code).get(code + ".age"));
		boInstanceService.removeDataObject("table", code, new String[] { id });
		// Removal goes by id, with or without a version, and clears the main table and both sub
		// tables.
		boInstanceService.removeDataObject("table", code, 1, new String[] { other });
		assertEquals(0, count("SELECT COUNT(*) FROM T_" + code));
		assertEquals(0, count("SELECT COUNT(*) FROM T_" + code + "i"));
		assertEquals(0, count("SELECT COUNT(*) FROM T_" + code + "d"));
	}

	@Test
	public void objectCreatedEmptyAndFilledFieldByFieldIsSavedToTables() {
		String code = storeWithTables();
		IDataObject obj = boInstanceService.createDataObject(code);
		obj.set(code + ".name", "Empty start");
		String id = boInstanceService.save("table", obj).getResultId();
		// Exactly one row matches both the returned id and the name set on the empty object.
		assertEquals(1, count("SELECT COUNT(*) FROM T_" + code + " WHERE ID_ = ? AND NAME_ = 'Empty start'", id));
	}

	@Test
	public void nestedSubRowsJoinedByAnotherColumnAreReadBack() {
		String code = newCode();
		storeWithTables(nestedJson(code));
		String id = boInstanceService.save("table", boInstanceService.createDataObject(code,
				"{no:'N1', " + code + "i:[{title:'a', " + code + "j:[{memo:'m'}]}]}")).getResultId();
		// Walks main, then the first items row, then the first nested j row; the qty that was
		// never given reads as "".
		Map<?, ?> item = (Map<?, ?>) ((List<?>) boInstanceService.getDataObject("table", id, code).get(code + "." + code + "i")).get(0);
		Map<?, ?> sub = (Map<?, ?>) ((List<?>) item.get(code + "j")).get(0);
		assertEquals("m", sub.get("memo"));
		assertEquals("", sub.get("qty"));
		// without the joining value the sub rows are kept, unlinked
		boInstanceService.save("table", boInstanceService.createDataObject(code, "{" + code + "i:[{title:'b'}]}"));
		// The items row of a main object without "no" is stored with PARENT_NO_ null.
		assertEquals(1, count("SELECT COUNT(*) FROM T_" + code + "i WHERE TITLE_ = 'b' AND PARENT_NO_ IS NULL"));
	}

	@Test
	public void externalSubTableAfterAnotherKeepsOnlyItsAttributeColumns() {
		String code = newCode();
		// Marks the d sub definition as external (boType 'out') with its own table name; the later
		// query uses code + "d" without the T_ prefix.
		BoTablePo table = BoStore.storeTable(BoStore.storeDef(BoDefBuilder.build(boJson(code).replace("{code:'" + code + "d', ",
				"{code:'" + code + "d', boType:'out', tblName:'" + code + "d', "), null)));
		BoStore.createTables(table);
		// the external table's model has a column that its definition does not use
		BoStore.storeColumn(table.getSubTableByName(code + "d").getId(), "EXTRA_");
		IDataObject obj = boInstanceService.createDataObject(code, "{name:'Ann', " + code + "d:{memo:'m'}}");
		// the sub definitions are read in any order: the external one goes after the other
		((BoDefPo) obj.getIboDef()).getSubDefList().sort((a, b) -> b.getCode().compareTo(a.getCode()));
		boInstanceService.save("table", obj);
		// The external row was inserted with only its attribute columns, and memo holds 'm'.
		assertEquals(1, count("SELECT COUNT(*) FROM " + code + "d WHERE MEMO_ = 'm'"));
	}

	@Test
	public void modeAllSavesTableAndInstance() {
		String code = storeWithTables();
		IDataObject obj = boInstanceService.createDataObject(code, "{name:'Ann'}");
		// Mode "all" writes both the table row and the instance, so the id it sets can be read
		// from the instance store.
		boInstanceService.save("all", obj);
		assertEquals(1, count("SELECT COUNT(*) FROM T_" + code));
		assertEquals("Ann", boInstanceService.getDataObject("instance", obj.getId(), code).get(code + ".name"));
	}

	/**
	 * Builds an object from the data and attaches form options, which the save reads.
	 */
	private AbstractDataObject withOptions(String code, String data, String formOptions) {
		AbstractDataObject obj = (AbstractDataObject) boInstanceService.createDataObject(code, data);
		obj.setFormOptions(formOptions);
		return obj;
	}

	@Test
	public void autoNumberIsGivenAndGivenBackWhenTheSaveFails() throws Exception {
		String code = storeWithTables();
		String alias = newCode();
		// A numbering rule with pattern NO{NO}, length 3, current value 0 and step 1; the first
		// number drawn is NO001.
		jdbcTemplate.update("INSERT INTO IBPS_IDENTITY (ID_, ALIAS_, REGULATION_, NO_LENGTH_, CUR_VALUE_, STEP_) VALUES (?, ?, 'NO{NO}', 3, 0, 1)", alias, alias);
		String options = "{fields:[{name:'name', field_type:'autonumber', field_options:{identity:'" + alias + "'}}]}";

		// The name was not given, so the autonumber field fills it.
		String id = boInstanceService.save("table", withOptions(code, "{age:'1'}", options)).getResultId();
		assertEquals("NO001", boInstanceService.getDataObject("table", id, code).get(code + ".name"));
		// a value that is there already is kept
		id = boInstanceService.save("table", withOptions(code, "{name:'own'}", options)).getResultId();
		assertEquals("own", boInstanceService.getDataObject("table", id, code).get(code + ".name"));

		// A non-numeric age makes the table insert fail with the save-failure message.
		AbstractDataObject failing = withOptions(code, "{age:'not a number'}", options);
		try {
			boInstanceService.save("table", failing);
			fail("the age column takes numbers only");
		} catch (BoBaseException e) {
			assertEquals(true, e.getMessage().startsWith("业务数据保存失败！"));
		}
		// The counter ends at 1, the value used for NO001, so neither the save that kept its own
		// name nor the failed save leaves a number drawn.
		assertEquals(1, count("SELECT CUR_VALUE_ FROM IBPS_IDENTITY WHERE ALIAS_ = ?", alias));
		// An autonumber field without an identity alias is refused.
		BoDefServiceTest.refused(() -> boInstanceService.save("table", withOptions(code, "{}",
				"{fields:[{name:'name', field_type:'autonumber', field_options:{init:false}}]}")), "未获取流水号参数！");

		// numbers drawn at the same time, outside a save, are all different
		Set<String> numbers = ConcurrentHashMap.newKeySet();
		ExecutorService pool = Executors.newFixedThreadPool(4);
		for (int i = 0; i < 40; i++) {
			// Forty draws from four threads must all differ, so the set holds 40 entries.
			pool.execute(() -> numbers.add(identityRepository.getByAlias(alias)));
		}
		pool.shutdown();
		// Waits for all tasks to finish, or for one minute, before counting.
		pool.awaitTermination(1, TimeUnit.MINUTES);
		assertEquals(40, numbers.size());
	}

	@Test
	public void customDateFormatsAreNormalisedAlsoInSubTables() {
		String code = storeWithTables();
		String date = "{datefmt_type:'custom', datefmt:'dd/MM/yyyy'}";
		// The same dd/MM/yyyy format applies to birthday and to the title column of the items
		// table field.
		String options = "{fields:[{name:'birthday', field_type:'datepicker', field_options:" + date + "},"
				+ "{name:'" + code + "i', field_type:'table', field_options:{columns:[{name:'title', field_type:'datepicker', field_options:" + date + "}]}}]}";
		String id = boInstanceService.save("table", withOptions(code, "{birthday:'31/01/2020', " + code + "i:[{title:'01/02/2020'}]}", options)).getResultId();

		IDataObject back = boInstanceService.getDataObject("table", id, code);
		// Both values are stored in the standard form: 31/01/2020 becomes "2020-01-31 00:00:00"
		// and 01/02/2020 becomes "2020-02-01 00:00:00".
		assertEquals("2020-01-31 00:00:00", back.get(code + ".birthday"));
		assertEquals("2020-02-01 00:00:00", ((Map<?, ?>) ((List<?>) back.get(code + "." + code + "i")).get(0)).get("title"));
	}

	@Test
	public void versionConflictIsRefused() {
		String code = storeWithTables();
		String id = boInstanceService.save("table", boInstanceService.createDataObject(code, "{name:'Ann'}")).getResultId();
		AbstractDataObject page = (AbstractDataObject) boInstanceService.getDataObject("table", id, code, 1);
		// conflict:'Y' turns the version check on; page version 5 differs from the stored version
		// 1, so the save is refused. With 1 it goes ahead as an update.
		page.setFormOptions("{attrs:{conflict:'Y'}}");
		page.setPageVersion(5);
		BoDefServiceTest.refused(() -> boInstanceService.save("table", page), "版本发生变化，数据已经被修改！");
		page.setPageVersion(1);
		assertEquals("upd", boInstanceService.save("table", page).getAction());
	}
}
