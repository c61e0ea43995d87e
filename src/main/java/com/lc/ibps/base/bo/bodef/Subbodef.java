package com.lc.ibps.base.bo.bodef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for subbodef complex type: the same content as mainbodef.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subbodef")
public class Subbodef extends Mainbodef {

    /**
     * 设置options元素的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setOptions(String value) {
        this.options = value;
    }

    /**
     * 设置code属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * 设置name属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 设置dataformat属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setDataformat(String value) {
        this.dataformat = value;
    }

    /**
     * 设置boType属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setBoType(String value) {
        this.boType = value;
    }

    /**
     * 设置isCreateTable属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setIsCreateTable(String value) {
        this.isCreateTable = value;
    }

    /**
     * 设置pk属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setPk(String value) {
        this.pk = value;
    }

    /**
     * 设置typeId属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setTypeId(String value) {
        this.typeId = value;
    }

    /**
     * 设置dsAlias属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setDsAlias(String value) {
        this.dsAlias = value;
    }

    /**
     * 设置desc属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setDesc(String value) {
        this.desc = value;
    }

}
