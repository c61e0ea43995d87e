package com.lc.ibps.base.bo;

import com.lc.ibps.base.bo.persistence.builder.BoDefBuilder;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.db.id.UniqueIdUtil;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Tests run on the module's own Spring context (with a second data source) and its MariaDB database.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-test.xml")
public abstract class AbstractBoTest {

	/** A BO code that no earlier run has used. */
	protected static String newCode() {
		// substring(0, 12) needs an id of at least 12 characters. The leading "c" makes the code
		// start with a letter whatever the id begins with.
		return "c" + UniqueIdUtil.getId().substring(0, 12);
	}

	/**
	 * A BO "code" (key id, name, age number(5,1), birthday date, version int) with a one-to-many sub
	 * definition "code"+"i" (id, parentId, title) and a one-to-one sub definition "code"+"d" (id, parentId, memo).
	 */
	protected static String boJson(String code) {
		// Every '#' becomes the code, so the sub codes are code+"i" and code+"d". title and memo
		// omit attrLength, so they get the varchar default of 200 that BoDefFormatTest checks.
		return ("[{code:'#', name:'main', dataFormat:'json', pk:'id', attrs:["
				+ "{code:'id', fieldName:'ID_', name:'key', dataType:'varchar', attrLength:64},"
				+ "{code:'name', fieldName:'NAME_', name:'name', dataType:'varchar', attrLength:50},"
				+ "{code:'age', fieldName:'AGE_', name:'age', dataType:'number', attrLength:5, precision:1},"
				+ "{code:'birthday', fieldName:'BIRTHDAY_', name:'birthday', dataType:'date', format:'yyyy-MM-dd'},"
				+ "{code:'version', fieldName:'VERSION_', name:'version', dataType:'int'}],"
				+ "subBoDefs:[{code:'#i', name:'items', dataFormat:'json', pk:'id', fk:'parentId', fromAttr:'id', relation:'one2many', attrs:["
				+ "{code:'id', fieldName:'ID_', name:'key', dataType:'varchar', attrLength:64},"
				+ "{code:'parentId', fieldName:'PARENT_ID_', name:'parent', dataType:'varchar', attrLength:64},"
				+ "{code:'title', fieldName:'TITLE_', name:'title', dataType:'varchar'}]},"
				+ "{code:'#d', name:'detail', dataFormat:'json', pk:'id', fk:'parentId', fromAttr:'id', relation:'one2one', attrs:["
				+ "{code:'id', fieldName:'ID_', name:'key', dataType:'varchar', attrLength:64},"
				+ "{code:'parentId', fieldName:'PARENT_ID_', name:'parent', dataType:'varchar', attrLength:64},"
				+ "{code:'memo', fieldName:'MEMO_', name:'memo', dataType:'varchar'}]}]}]").replace("#", code);
	}

	/**
	 * A BO "code" (id, no) with a one-to-many sub definition "code"+"i" (id, parentNo, title) joined by "no", which
	 * has a one-to-many sub definition "code"+"j" (id, parentId, memo, qty int).
	 */
	protected static String nestedJson(String code) {
		// There are two levels. The first sub definition joins on the non-key 'no' (fromAttr
		// 'no'), and the second joins on the first sub definition's 'id'.
		return ("[{code:'#', dataFormat:'json', pk:'id', attrs:[{code:'id', fieldName:'ID_', dataType:'varchar', attrLength:64},"
				+ "{code:'no', fieldName:'NO_', dataType:'varchar'}],"
				+ "subBoDefs:[{code:'#i', dataFormat:'json', pk:'id', fk:'parentNo', fromAttr:'no', relation:'one2many', attrs:["
				+ "{code:'id', fieldName:'ID_', dataType:'varchar', attrLength:64}, {code:'parentNo', fieldName:'PARENT_NO_', dataType:'varchar'},"
				+ "{code:'title', fieldName:'TITLE_', dataType:'varchar'}],"
				+ "subBoDefs:[{code:'#j', dataFormat:'json', pk:'id', fk:'parentId', fromAttr:'id', relation:'one2many', attrs:["
				+ "{code:'id', fieldName:'ID_', dataType:'varchar', attrLength:64}, {code:'parentId', fieldName:'PARENT_ID_', dataType:'varchar', attrLength:64},"
				+ "{code:'memo', fieldName:'MEMO_', dataType:'varchar'}, {code:'qty', fieldName:'QTY_', dataType:'int'}]}]}]}]").replace("#", code);
	}

	/** Parses {@link #boJson(String)} and stores the definitions. */
	protected static BoDefPo storeBo(String code) {
		// This stores the definitions only; unlike storeWithTables, it creates no table model or
		// tables.
		return BoStore.storeDef(BoDefBuilder.build(boJson(code), null));
	}

	/** Parses a definition from JSON, stores it and its table model, and creates its tables. */
	protected static BoDefPo storeWithTables(String json) {
		// The table model is built from the stored definition, so storeDef comes first and
		// createTables runs last.
		BoDefPo def = BoStore.storeDef(BoDefBuilder.build(json, null));
		BoStore.createTables(BoStore.storeTable(def));
		return def;
	}
}
