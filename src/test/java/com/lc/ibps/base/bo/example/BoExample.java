/*
 * Defines an order with one-to-many lines from JSON, stores the definition and its tables, saves
 * one order with two lines through the Spring-managed instance service, and prints what is read
 * back by the saved id.
 */
package com.lc.ibps.base.bo.example;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.service.IBoInstanceService;
import com.lc.ibps.base.bo.BoStore;
import com.lc.ibps.base.bo.persistence.builder.BoDefBuilder;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The module end to end: an order with its lines, defined in JSON, stored, saved to its tables and read back.
 * Run it with: mvn -q test-compile exec:java
 */
public class BoExample {

	public static void main(String[] args) {
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext-bo.xml")) {
			// The millisecond suffix gives each run a code unlike earlier runs' codes.
			String code = "order" + System.currentTimeMillis();
			// Each '#' becomes that code, so the child's code is the code plus "line", e.g.
			// "order123line".
			BoDefPo order = BoDefBuilder.build(("[{code:'#', name:'Order', dataFormat:'json', pk:'id', attrs:["
					+ "{code:'id', fieldName:'ID_', dataType:'varchar', attrLength:64},"
					+ "{code:'customer', fieldName:'CUSTOMER_', dataType:'varchar', attrLength:100}],"
					+ "subBoDefs:[{code:'#line', name:'Line', dataFormat:'json', pk:'id', fk:'orderId', fromAttr:'id', relation:'one2many', attrs:["
					+ "{code:'id', fieldName:'ID_', dataType:'varchar', attrLength:64},"
					+ "{code:'orderId', fieldName:'ORDER_ID_', dataType:'varchar', attrLength:64},"
					+ "{code:'item', fieldName:'ITEM_', dataType:'varchar'}, {code:'qty', fieldName:'QTY_', dataType:'number', attrLength:10}]}]}]")
					.replace("#", code), null);
			BoStore.storeDef(order);
			BoStore.createTables(BoStore.storeTable(order));

			IBoInstanceService instances = context.getBean(IBoInstanceService.class);
			// The key code + "line" matches the child's code, so both entries are taken as the
			// order's lines.
			IDataObject data = instances.createDataObject(code, "{customer:'Ann', " + code + "line:[{item:'pen', qty:2}, {item:'ink', qty:1}]}");
			// The returned id is read back below with the same "table" argument.
			String id = instances.save("table", data).getResultId();
			System.out.println(instances.getDataObject("table", id, code).getData());
		}
	}
}
