package com.lc.ibps.base.bo.bodef;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.lc.ibps.base.bo.bodef package. 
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

    private final static QName _Bodef_QNAME = new QName("http://www.bodef.example/ibps-bo-def", "bodef");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.lc.ibps.base.bo.bodef
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Bodef }
     * 
     */
    public Bodef createBodef() {
        return new Bodef();
    }

    /**
     * Create an instance of {@link Mainbodef }
     * 
     */
    public Mainbodef createMainbodef() {
        return new Mainbodef();
    }

    /**
     * Create an instance of {@link Attribute }
     * 
     */
    public Attribute createAttribute() {
        return new Attribute();
    }

    /**
     * Create an instance of {@link Subbodef }
     * 
     */
    public Subbodef createSubbodef() {
        return new Subbodef();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Bodef }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bodef.example/ibps-bo-def", name = "bodef")
    public JAXBElement<Bodef> createBodef(Bodef value) {
        return new JAXBElement<Bodef>(_Bodef_QNAME, Bodef.class, null, value);
    }

}
