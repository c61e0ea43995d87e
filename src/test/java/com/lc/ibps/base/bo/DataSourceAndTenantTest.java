/*
 * Tests table-mode saves whose behaviour depends on the definition's settings or on the current
 * context. A dsAlias sends main and sub rows to a second data source, and integer keys are filled
 * from auto-increment. With tenant filtering on, reads by key only return rows of the user's
 * tenants. Rows in the second source are counted through a JdbcTemplate built on dataSource2; the
 * injected jdbcTemplate and tableMeta cover the default source. The tenant test changes a system
 * property and the shared stub context, and restores both in finally so later tests read
 * unfiltered.
 */
package com.lc.ibps.base.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lc.ibps.api.bo.service.IBoInstanceService;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.persistence.builder.BoDefBuilder;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.table.ITableMeta;
import com.lc.ibps.stubs.context.StubCurrentContext;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Another data source, auto-increment keys, tenant filter.
 */
public class DataSourceAndTenantTest extends AbstractBoTest {

	@Resource
	private IBoInstanceService boInstanceService;
	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private DataSource dataSource2;
	@Resource
	private ITableMeta tableMeta;
	/**
	 * Stub context whose current user and tenant ids the tenant test sets and clears.
	 */
	@Resource
	private StubCurrentContext currentContext;

	@Test
	public void dataLivesInTheDefinitionsDataSource() {
		String code = newCode();
		// Inserts dsAlias:'dataSource2' after the data format, so the definition and its tables
		// use the second source.
		storeWithTables(boJson(code).replace("dataFormat:'json'", "dataFormat:'json', dsAlias:'dataSource2'"));
		JdbcTemplate other = new JdbcTemplate(dataSource2);
		// The main table is absent from the default source's metadata, which shows the tables were
		// made elsewhere.
		assertFalse(tableMeta.isTableExist("T_" + code));

		String id = boInstanceService.save("table", boInstanceService.createDataObject(code, "{name:'Ann', " + code + "i:[{title:'a'}]}")).getResultId();
		// The one items row in dataSource2 carries the new main id in PARENT_ID_.
		assertEquals(1, (int) other.queryForObject("SELECT COUNT(*) FROM T_" + code + "i WHERE PARENT_ID_ = ?", Integer.class, id));
		assertEquals("Ann", boInstanceService.getDataObject("table", id, code).get(code + ".name"));
		// Removal also runs against the second source and leaves its main table empty.
		boInstanceService.removeDataObject("table", code, new String[] { id });
		assertEquals(0, (int) other.queryForObject("SELECT COUNT(*) FROM T_" + code, Integer.class));

		// nested sub rows are replaced on update, in the same data source
		String nested = newCode();
		storeWithTables(nestedJson(nested).replace("dataFormat:'json'", "dataFormat:'json', dsAlias:'dataSource2'"));
		// Three levels: the main row, an items row, and a j row nested inside that items row.
		id = boInstanceService.save("table", boInstanceService.createDataObject(nested, "{no:'N1', " + nested + "i:[{" + nested + "j:[{memo:'m'}]}]}")).getResultId();
		// Re-saving the object that was read back counts as an update; a j count of 1, not 2,
		// shows the second save did not duplicate the j row.
		assertEquals("upd", boInstanceService.save("table", boInstanceService.getDataObject("table", id, nested)).getAction());
		assertEquals(1, (int) other.queryForObject("SELECT COUNT(*) FROM T_" + nested + "j", Integer.class));
	}

	/**
	 * Builds a definition with an int id key and a name. With withSub it adds a one-to-many sub
	 * definition whose int parentId links to the parent's id. Every "#" becomes the code, so the
	 * sub code is code + "i", and an empty dsAlias keeps the default source.
	 */
	private static String intKeyJson(String code, String dsAlias, boolean withSub) {
		return ("[{code:'#', dataFormat:'json', dsAlias:'" + dsAlias + "', pk:'id', attrs:[{code:'id', fieldName:'ID_', dataType:'int'},"
				+ "{code:'name', fieldName:'NAME_', dataType:'varchar'}]"
				+ (withSub ? ", subBoDefs:[{code:'#i', dataFormat:'json', pk:'id', fk:'parentId', fromAttr:'id', relation:'one2many', attrs:["
						+ "{code:'id', fieldName:'ID_', dataType:'varchar', attrLength:64}, {code:'parentId', fieldName:'PARENT_ID_', dataType:'int'},"
						+ "{code:'title', fieldName:'TITLE_', dataType:'varchar'}]}]" : "")
				+ "}]").replace("#", code);
	}

	@Test
	public void integerKeysComeFromAutoIncrement() {
		String code = newCode();
		storeWithTables(intKeyJson(code, "", true));
		boInstanceService.save("table", boInstanceService.createDataObject(code, "{name:'Ann', " + code + "i:[{title:'a'}, {title:'b'}]}"));
		// The main table holds a single row, so queryForObject reads its generated key. Both sub
		// rows carry that key, and reading by its string form returns both rows.
		Long id = jdbcTemplate.queryForObject("SELECT ID_ FROM T_" + code, Long.class);
		assertEquals(2, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM T_" + code + "i WHERE PARENT_ID_ = ?", Integer.class, id));
		assertEquals(2, ((List<?>) boInstanceService.getDataObject("table", String.valueOf(id), code).get(code + "." + code + "i")).size());

		// without sub tables the insert runs with the others
		String single = newCode();
		storeWithTables(intKeyJson(single, "", false));
		boInstanceService.save("table", boInstanceService.createDataObject(single, "{name:'Bob'}"));
		boInstanceService.save("table", boInstanceService.createDataObject(single, "{name:'Cid'}"));
		// Two saves in a fresh table get keys 1 and 2 in insert order.
		assertEquals(Arrays.asList(1L, 2L), jdbcTemplate.queryForList("SELECT ID_ FROM T_" + single + " ORDER BY ID_", Long.class));

		// only MySQL/MariaDB give auto-increment keys
		String other = newCode();
		// Same shape of definition, but pointing at dataSource3. The save must throw
		// BoBaseException with the auto-increment message, and reaching fail means it did not.
		BoStore.storeTable(BoStore.storeDef(BoDefBuilder.build(intKeyJson(other, "dataSource3", false), null)));
		try {
			boInstanceService.save("table", boInstanceService.createDataObject(other, "{name:'Dan'}"));
			fail("H2 has no MySQL auto-increment keys");
		} catch (BoBaseException e) {
			assertEquals("业务数据保存失败！主键自增长目前只支持MySQL！", e.getMessage());
		}
	}

	@Test
	public void readsByKeySeeOnlyTheUsersTenants() {
		String code = newCode();
		// A definition with a TENANT_ID_ column and string keys, whose ids come from each save's
		// result.
		storeWithTables(("[{code:'#', dataFormat:'json', pk:'id', attrs:[{code:'id', fieldName:'ID_', dataType:'varchar', attrLength:64},"
				+ "{code:'name', fieldName:'NAME_', dataType:'varchar'}, {code:'tenantId', fieldName:'TENANT_ID_', dataType:'varchar'}]}]").replace("#", code));
		// Both rows are saved before filtering is switched on, so both inserts succeed whatever
		// their tenant.
		String mine = boInstanceService.save("table", boInstanceService.createDataObject(code, "{name:'mine', tenantId:'t1'}")).getResultId();
		String theirs = boInstanceService.save("table", boInstanceService.createDataObject(code, "{name:'theirs', tenantId:'t3'}")).getResultId();

		System.setProperty("tenant.enable", "true");
		try {
			// With the user's boolean answer false, only tenants t1 and t2 are visible: the t1 row
			// reads normally, and the t3 row gives an object whose name is null rather than an
			// exception.
			currentContext.setCurrentUser(() -> false);
			currentContext.setCurrentTenantIds("t1,t2");
			assertEquals("mine", boInstanceService.getDataObject("table", mine, code).get(code + ".name"));
			assertNull(boInstanceService.getDataObject("table", theirs, code).get(code + ".name"));

			// With the answer true, the filter no longer hides the t3 row.
			currentContext.setCurrentUser(() -> true);
			assertEquals("theirs", boInstanceService.getDataObject("table", theirs, code).get(code + ".name"));

			currentContext.setCurrentUser(() -> false);
			// A blank tenant id string counts as having no tenants, so the read throws
			// BaseException with the expected message.
			currentContext.setCurrentTenantIds(" ");
			try {
				boInstanceService.getDataObject("table", mine, code);
				fail("a user without tenants");
			} catch (BaseException e) {
				assertEquals("用户无组织，无法获取租户信息", e.getMessage());
			}
		} finally {
			// Restores the property and context so the setup does not leak into other tests.
			System.clearProperty("tenant.enable");
			currentContext.setCurrentUser(null);
			currentContext.setCurrentTenantIds(null);
		}
	}
}
