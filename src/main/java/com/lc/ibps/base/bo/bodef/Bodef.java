package com.lc.ibps.base.bo.bodef;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for bodef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="bodef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="mainbodef"/>
 *         &lt;element ref="subbodef" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bodef", propOrder = {
    "mainbodef",
    "subbodef"
})
public class Bodef {

    @XmlElement(required = true)
    protected Mainbodef mainbodef;
    protected List<Subbodef> subbodef;

    /**
     * 获取mainbodef属性的值。
     * 
     * @return
     *     possible object is
     *     {@link Mainbodef }
     *     
     */
    public Mainbodef getMainbodef() {
        return mainbodef;
    }

    /**
     * 设置mainbodef属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link Mainbodef }
     *     
     */
    public void setMainbodef(Mainbodef value) {
        this.mainbodef = value;
    }

    /**
     * Gets the value of the subbodef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subbodef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubbodef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Subbodef }
     * 
     * 
     */
    public List<Subbodef> getSubbodef() {
        if (subbodef == null) {
            subbodef = new ArrayList<Subbodef>();
        }
        return this.subbodef;
    }

}
