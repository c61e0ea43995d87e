package com.lc.ibps.base.bo.bodefiep;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for attribute complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attribute")
public class Attribute {

    @XmlAttribute(name = "code")
    protected String code;
    @XmlAttribute(name = "fieldName")
    protected String fieldName;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "desc")
    protected String desc;
    @XmlAttribute(name = "datatype")
    protected String datatype;
    @XmlAttribute(name = "defaultvalue")
    protected String defaultvalue;
    @XmlAttribute(name = "isnull")
    protected String isnull;
    @XmlAttribute(name = "format")
    protected String format;
    @XmlAttribute(name = "length")
    protected Integer length;
    @XmlAttribute(name = "precision")
    protected Integer precision;

    /**
     * 获取code属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getCode() {
        return code;
    }

    /**
     * 获取fieldName属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * 获取name属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * 获取desc属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 获取datatype属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getDatatype() {
        return datatype;
    }

    /**
     * 获取defaultvalue属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getDefaultvalue() {
        return defaultvalue;
    }

    /**
     * 获取isnull属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getIsnull() {
        return isnull;
    }

    /**
     * 获取format属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getFormat() {
        return format;
    }

    /**
     * 获取length属性的值。
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     */
    public Integer getLength() {
        return length;
    }

    /**
     * 获取precision属性的值。
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     */
    public Integer getPrecision() {
        return precision;
    }

}
