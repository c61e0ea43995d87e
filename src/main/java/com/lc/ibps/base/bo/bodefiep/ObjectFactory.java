package com.lc.ibps.base.bo.bodefiep;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.lc.ibps.base.bo.bodefiep package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Bodefs_QNAME = new QName("http://www.bodef.example/ibps-bo-def", "bodefs");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.lc.ibps.base.bo.bodefiep
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Bodefs }
     * 
     */
    public Bodefs createBodefs() {
        return new Bodefs();
    }

    /**
     * Create an instance of {@link Bodefrel }
     * 
     */
    public Bodefrel createBodefrel() {
        return new Bodefrel();
    }

    /**
     * Create an instance of {@link Attribute }
     * 
     */
    public Attribute createAttribute() {
        return new Attribute();
    }

    /**
     * Create an instance of {@link Bodefentity }
     * 
     */
    public Bodefentity createBodefentity() {
        return new Bodefentity();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Bodefs }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bodef.example/ibps-bo-def", name = "bodefs")
    public JAXBElement<Bodefs> createBodefs(Bodefs value) {
        return new JAXBElement<Bodefs>(_Bodefs_QNAME, Bodefs.class, null, value);
    }

}
