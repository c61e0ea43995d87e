/**
 * Binds this package's JAXB types to the ibps-bo-def namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://www.bodef.example/ibps-bo-def", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lc.ibps.base.bo.bodef;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
