/*
 * Tests DataObjectValidator, and the save path, against form options. Each field's field_type and
 * field_options set rules: required, length, formats, numeric digits and range, dates and date
 * windows, checkbox counts and sub-table columns. The resulting messages are compared as plain
 * strings. The helpers use a definition stored fresh before each test, attach options with one
 * field, run the validator into a DataObjectErrors and split its rendered text into one message
 * per error. check puts the value under the attribute name, with the field labelled Name, so each
 * message starts with "Name".
 */
package com.lc.ibps.base.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.service.IBoInstanceService;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.exception.DataObjectException;
import com.lc.ibps.base.bo.persistence.data.AbstractDataObject;
import com.lc.ibps.base.bo.validator.DataObjectErrors;
import com.lc.ibps.base.bo.validator.DataObjectValidator;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

/**
 * Validation of data objects against form options.
 */
public class ValidationTest extends AbstractBoTest {

	/**
	 * Expected result when the data passes every rule.
	 */
	private static final List<String> NONE = Collections.emptyList();

	@Resource
	private IBoInstanceService boInstanceService;
	@Resource
	private DataObjectValidator validator;

	private String code;

	@Before
	public void storeDefinition() {
		code = newCode();
		storeBo(code);
	}

	private IDataObject dataObject(String data, String formOptions) {
		IDataObject obj = boInstanceService.createDataObject(code, data);
		((AbstractDataObject) obj).setFormOptions(formOptions);
		return obj;
	}

	/** Validates the data against one field and returns the error messages as DataObjectErrors renders them. */
	private List<String> errors(String field, String data) {
		DataObjectErrors errors = new DataObjectErrors(null);
		validator.validate(dataObject(data, "{fields:[" + field + "]}"), errors);
		List<String> messages = new ArrayList<String>();
		// The rendered errors are separated by "</br>"; the text before the first separator is not
		// a message, so the loop starts at 1.
		String[] lines = errors.toString().split("</br>");
		for (int i = 1; i < lines.length; i++) {
			messages.add(lines[i].trim());
		}
		// Checks that the split found as many messages as the errors object counted.
		assertEquals(errors.getErrorCount(), messages.size());
		return messages;
	}

	/** Validates one value (a JSON literal) of the attribute "name" against a field labelled "Name". */
	private List<String> check(String type, String options, String value) {
		// The value is inserted raw into the JSON, so '' gives an empty string and 1.5 gives a
		// number.
		return errors("{name:'" + code + ".name', field_type:'" + type + "', label:'Name', field_options:{" + options + "}}",
				"{name:" + value + "}");
	}

	private static List<String> list(String... messages) {
		return Arrays.asList(messages);
	}

	@Test
	public void saveRejectsInvalidDataUnlessValidationIsOff() {
		String field = "{name:'" + code + ".name', field_type:'text', label:'Name', field_options:{required:true}}";
		IDataObject obj = dataObject("{name:''}", "{fields:[" + field + "]}");
		// Validation is on by default, so the save throws and its message includes the required
		// message for Name.
		DataObjectException e = assertThrows(DataObjectException.class, () -> boInstanceService.save("instance", obj));
		assertTrue(e.getMessage(), e.getMessage().contains("Name 必填"));

		((AbstractDataObject) obj).setFormOptions("{attrs:{validated:'N'}, fields:[" + field + "]}");
		assertEquals("add", boInstanceService.save("instance", obj).getAction());
	}

	@Test
	public void requiredAndLength() {
		assertEquals(list("Name 必填"), check("text", "required:true", "''"));
		assertEquals(NONE, check("text", "required:true", "'x'"));
		// Min and max together give one combined range message; each limit alone gives its own
		// message, for textarea as for text.
		assertEquals(list("Name 长度在 2 到 3 字符范围内"), check("text", "min_length:2, max_length:3", "'abcd'"));
		assertEquals(NONE, check("text", "min_length:2, max_length:3", "'abc'"));
		assertEquals(list("Name 最多 3 个字符"), check("textarea", "max_length:3", "'abcd'"));
		assertEquals(list("Name 最少 2 个字符"), check("text", "min_length:2", "'a'"));
		// A minimum above the maximum throws IllegalArgumentException instead of producing a
		// message.
		assertThrows(IllegalArgumentException.class, () -> check("text", "min_length:3, max_length:2", "'a'"));
	}

	@Test
	public void namedAndCustomDataFormats() {
		assertEquals(list("Name 请输入正确邮箱"), check("text", "data_format:'email'", "'a@b'"));
		assertEquals(NONE, check("text", "data_format:'email'", "'a@b.cn'"));
		String custom = "data_format:'custom', data_format_value:'^[0-9]{3}$', data_format_msg:'编号'";
		// The custom format checks data_format_value and puts data_format_msg into the message;
		// '12a' fails and '123' passes.
		assertEquals(list("Name 请输入正确编号"), check("text", custom, "'12a'"));
		assertEquals(NONE, check("text", custom, "'123'"));
		// With data_format 'x' and data_format_value '(' the check throws IllegalArgumentException
		// rather than reporting.
		assertThrows(IllegalArgumentException.class, () -> check("text", "data_format:'x', data_format_value:'('", "'a'"));
	}

	@Test
	public void digitsAndRange() {
		assertEquals(list("Name 必须填写整数"), check("number", "integer:true", "1.5"));
		assertEquals(NONE, check("number", "integer:true", "2"));
		assertEquals(list("Name 小数位不能超过2位"), check("number", "decimal:2", "1.234"));
		assertEquals(NONE, check("number", "decimal:2", "1.23"));
		// Limits are inclusive: 10 passes with max 10.
		assertEquals(NONE, check("number", "min:1, max:10", "10"));
		assertEquals(list("Name 最大值 10"), check("number", "max:10", "11"));
		assertEquals(list("Name 最小值 1"), check("number", "min:1", "0"));
		// With both limits, 11 gives a single message that ends with the range text.
		List<String> range = check("number", "min:1, max:10", "11");
		assertEquals(1, range.size());
		assertTrue(range.get(0), range.get(0).endsWith("Name 为 1 到 10 之间的数字"));
		// A non-numeric value for a number field gives exactly one error, even with no options.
		assertEquals(1, check("number", "", "'abc'").size());
	}

	@Test
	public void dateFormatAndRange() {
		// Type 'date' wants yyyy-MM-dd; without a type, dd/MM/yyyy is also rejected, while a
		// custom datefmt accepts it.
		assertEquals(list("Name 必须正确写日期"), check("datepicker", "datefmt_type:'date'", "'2020/01/31'"));
		assertEquals(NONE, check("datepicker", "datefmt_type:'date'", "'2020-01-31'"));
		assertEquals(list("Name 必须正确写日期"), check("datepicker", "", "'31/01/2020'"));
		assertEquals(NONE, check("datepicker", "datefmt_type:'custom', datefmt:'dd/MM/yyyy'", "'31/01/2020'"));
		String range = "datefmt_type:'date', start_date_type:'specific', start_date:'2020-01-01', end_date_type:'specific', end_date:'2020-12-31'";
		// A date outside the specific 2020 window is reported with the same date message as a bad
		// format.
		assertEquals(list("Name 必须正确写日期"), check("datepicker", range, "'2021-01-01'"));
		assertEquals(NONE, check("datepicker", range, "'2020-06-01'"));
		String date = "datefmt_type:'date', ";
		// The first two windows each reject their date with one error; a window ending one day
		// after today accepts tomorrow.
		assertEquals(1, check("datepicker", date + "start_date_type:'before', start_date:'1', start_date_interval:'y'", "'2000-01-01'").size());
		assertEquals(1, check("datepicker", date + "end_date_type:'today', end_date:'0'", "'2999-01-01'").size());
		assertEquals(NONE, check("datepicker", date + "end_date_type:'after', end_date:'1', end_date_interval:'d'", "'" + LocalDate.now().plusDays(1) + "'"));
		// a boundary that is no date is reported, not skipped
		assertThrows(BoBaseException.class, () -> check("datepicker", date + "start_date_type:'specific', start_date:'soon'", "'2020-01-01'"));
	}

	@Test
	public void checkboxItemCounts() {
		// Checkbox values are comma separated: one item below the minimum of 2 gives the select
		// message, and two items fit the 2 to 3 range.
		assertEquals(list("Name 请选择选项"), check("checkbox", "min_mum:2, max_mum:3", "'a'"));
		assertEquals(NONE, check("checkbox", "min_mum:2, max_mum:3", "'a,b'"));
		// Two items above a maximum of 1, and one item below a minimum of 2, each give one error.
		assertEquals(1, check("checkbox", "max_mum:1", "'a,b'").size());
		assertEquals(1, check("checkbox", "min_mum:2", "'a'").size());
	}

	@Test
	public void subTableColumns() {
		String field = "{name:'" + code + "." + code + "i', field_type:'table', label:'Items', field_options:{required:true, columns:["
				+ "{name:'title', field_type:'text', label:'Title', field_options:{required:true}}]}}";
		// Template for two rows, where "#" is replaced by the second row's title.
		String rows = "{" + code + "i:[{title:'a'},{title:#}]}";
		// A column error is labelled with the table label, a hyphen and the column label; an empty
		// list breaks the table's own required rule.
		assertEquals(list("Items-Title 必填"), errors(field, rows.replace("#", "''")));
		assertEquals(NONE, errors(field, rows.replace("#", "'b'")));
		assertEquals(list("Items 必填"), errors(field, "{" + code + "i:[]}"));
	}

	@Test
	public void hiddenInvisibleAndRightsRestrictedFieldsAreSkipped() {
		// A hidden field type, a field with visible false, and hide_rights or read_rights on the
		// options each skip the required check.
		assertEquals(NONE, check("hidden", "required:true", "''"));
		assertEquals(NONE, errors("{name:'" + code + ".name', field_type:'text', visible:false, field_options:{required:true}}", "{name:''}"));
		assertEquals(NONE, check("text", "required:true, hide_rights:true", "''"));
		assertEquals(NONE, check("text", "required:true, read_rights:true", "''"));
		// an unknown field type is only checked for being required
		assertEquals(NONE, check("signature", "max_length:1", "'abc'"));

		DataObjectErrors errors = new DataObjectErrors(null);
		// Null form options give no rules, so no errors.
		validator.validate(dataObject("{name:''}", null), errors);
		assertEquals(0, errors.getErrorCount());
		// A null object adds one error, and getAllErrors holds it with the expected message.
		validator.validate(null, errors);
		assertEquals("表单数据为空", errors.getAllErrors().get(0).getDefaultMessage());
	}
}
