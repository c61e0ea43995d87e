package com.lc.ibps.base.bo.bodefiep;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for bodefentity complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bodefentity", propOrder = {
    "options",
    "attribute"
})
public class Bodefentity {

    @XmlElement(name = "options")
    protected String options;
    @XmlElement(name = "attribute")
    protected List<Attribute> attribute;
    @XmlAttribute(name = "code")
    protected String code;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "dataformat")
    protected String dataformat;
    @XmlAttribute(name = "boType")
    protected String boType;
    @XmlAttribute(name = "isCreateTable")
    protected String isCreateTable;
    @XmlAttribute(name = "pk")
    protected String pk;
    @XmlAttribute(name = "typeId")
    protected String typeId;
    @XmlAttribute(name = "dsAlias")
    protected String dsAlias;
    @XmlAttribute(name = "desc")
    protected String desc;

    /**
     * 获取options元素的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getOptions() {
        return options;
    }

    /**
     * Gets the value of the attribute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Attribute }
     */
    public List<Attribute> getAttribute() {
        if (attribute == null) {
            attribute = new ArrayList<Attribute>();
        }
        return this.attribute;
    }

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
     * 获取dataformat属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getDataformat() {
        return dataformat;
    }

    /**
     * 获取boType属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getBoType() {
        return boType;
    }

    /**
     * 获取isCreateTable属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getIsCreateTable() {
        return isCreateTable;
    }

    /**
     * 获取pk属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getPk() {
        return pk;
    }

    /**
     * 获取typeId属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getTypeId() {
        return typeId;
    }

    /**
     * 获取dsAlias属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getDsAlias() {
        return dsAlias;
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

}
