/**
 * Maps this package's JAXB types to the same qualified namespace as bodef.
 */
@XmlSchema(namespace = "http://www.bodef.example/ibps-bo-def", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lc.ibps.base.bo.bodefiep;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
