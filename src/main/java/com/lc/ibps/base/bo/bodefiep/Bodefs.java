package com.lc.ibps.base.bo.bodefiep;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for bodefs complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="bodefs">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="bodefentity" maxOccurs="unbounded"/>
 *         &lt;element ref="bodefrel" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bodefs", propOrder = {
    "bodefentity",
    "bodefrel"
})
public class Bodefs {

    @XmlElement(required = true)
    protected List<Bodefentity> bodefentity;
    protected List<Bodefrel> bodefrel;

    /**
     * Gets the value of the bodefentity property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bodefentity property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBodefentity().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Bodefentity }
     * 
     * 
     */
    public List<Bodefentity> getBodefentity() {
        if (bodefentity == null) {
            bodefentity = new ArrayList<Bodefentity>();
        }
        return this.bodefentity;
    }

    /**
     * Gets the value of the bodefrel property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bodefrel property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBodefrel().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Bodefrel }
     * 
     * 
     */
    public List<Bodefrel> getBodefrel() {
        if (bodefrel == null) {
            bodefrel = new ArrayList<Bodefrel>();
        }
        return this.bodefrel;
    }

}
