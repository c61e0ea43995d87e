/*
 * Unmarshals XML text into objects, using a JAXB context built from the given ObjectFactory class.
 */
package com.lc.ibps.base.core.util;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * JAXB 工具。
 */
public class JAXBUtil {

	private JAXBUtil() {
	}

	/** 用给定ObjectFactory类将XML文本反序列化。 */
	public static Object unmarshall(String xml, Class<?> objectFactoryClass) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(objectFactoryClass);
		Unmarshaller unmarshaller = context.createUnmarshaller();
		// Returns whatever root the context maps, which may be a JAXBElement wrapper; parse errors
		// surface as JAXBException.
		return unmarshaller.unmarshal(new StringReader(xml));
	}
}
