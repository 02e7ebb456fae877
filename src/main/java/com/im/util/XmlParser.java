/*
 * Parses an XML string into a DOM document once, in the constructor, and returns the text of every
 * element with a given tag name. Parse or configuration failures only print a stack trace and
 * leave xmlDocument null. getTagValues then throws IllegalStateException rather than returning an
 * empty result.
 */
package com.im.util;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlParser
{
    // Variables
    public Document    xmlDocument;

    public XmlParser(String xmlString)
    {
        super();

        // Convert String to Document
        DocumentBuilderFactory dbFactory    = DocumentBuilderFactory.newInstance();
        DocumentBuilder        dBuilder     = null;
        InputSource            xmlInputSource;
        StringReader           xmlStringReader;

        // Refuse DTDs so that external entities cannot be resolved
        try
        {
            // With this feature on, input containing a DOCTYPE makes parse throw SAXException,
            // leaving xmlDocument null.
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch (ParserConfigurationException e)
        {
            // Feature not supported by this parser
        }

        try
        {
            dBuilder     = dbFactory.newDocumentBuilder();
            xmlStringReader = new StringReader(xmlString);
            xmlInputSource = new InputSource(xmlStringReader);
            try
            {
                xmlDocument   = dBuilder.parse(xmlInputSource);
            }
            catch (SAXException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Matches come in document order at any depth. getTextContent joins all descendant text, so
     * <a><b>x</b>y</a> gives "xy" for tag a. A tag with no matches gives an empty array.
     */
    public String[] getTagValues(String tag)
    {
        String[] tagValues;

        if (xmlDocument == null)
        {
            throw new IllegalStateException("XML string could not be parsed");
        }

        // Get all Elements that match tag
        NodeList xmlNodeList = xmlDocument.getElementsByTagName(tag);

        // Initialize our array
        tagValues = new String[xmlNodeList.getLength()];

        for (int i = 0; i < xmlNodeList.getLength(); i++)
        {
            // Use getTextContent method to return the Node's Text
            tagValues[i] =  xmlNodeList.item(i).getTextContent();
        }

        return tagValues;
    }
}
