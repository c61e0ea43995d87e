/*
 * Serialises a dom4j document to indented XML text declared as UTF-8, and turns write failures
 * into BaseException.
 */
package com.lc.ibps.base.core.util;

import java.io.IOException;
import java.io.StringWriter;

import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import com.lc.ibps.base.core.exception.BaseException;

/**
 * dom4j 工具。
 */
public class Dom4jUtil {

	private Dom4jUtil() {
	}

	/** 将文档格式化输出为XML文本。 */
	public static String docToString(Document doc) {
		OutputFormat format = OutputFormat.createPrettyPrint();
		// This only names the encoding in the XML declaration; the output goes to a StringWriter,
		// so no bytes are encoded here.
		format.setEncoding("UTF-8");
		StringWriter out = new StringWriter();
		XMLWriter writer = new XMLWriter(out, format);
		try {
			writer.write(doc);
			// close runs before out.toString(), so any buffered output reaches the StringWriter
			// first.
			writer.close();
		} catch (IOException e) {
			throw new BaseException("XML文档输出失败", e);
		}
		return out.toString();
	}
}
