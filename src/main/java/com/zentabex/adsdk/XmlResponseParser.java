/*
 * Parses an XML ad response into a RichMediaAd with a SAX reader and XmlResponseHandler.
 * readCachedResult parses the inputStream field set by a constructor, while parseStream parses a
 * stream passed in. Both paths turn off external entities, decode as UTF-8 and wrap any failure in
 * AdException.
 */
package com.zentabex.adsdk;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import java.util.Scanner;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlResponseParser extends HttpTask {

	public XmlResponseParser(InputStream objInputStream)
	{
		inputStream = objInputStream;
	}
	public XmlResponseParser()
	{
		// With a null stream, parseResponse() fails inside InputStreamReader and throws
		// AdException.
		inputStream = null;
	}

	/**
	 * Reads in the stream and returns it as a string
	 */
	private String readStream(InputStream is) {
		String s = "";
		try {
			// "\\A" matches only the start of input, so next() returns the whole stream; an empty
			// stream leaves "".
			s = new Scanner(is).useDelimiter("\\A").next();
		} catch (NoSuchElementException e) {}
		return s;
	}
	@Override
	Object readCachedResult() throws AdException {
				
		return parseResponse();
		
	}
	@Override
	Object parseStream(InputStream objSreamToParse) throws AdException {		
		return parseResponse(objSreamToParse);
		
	}

	/**
	 * Turns off resolving of external entities where the parser supports it.
	 */
	private static void disableExternalEntities(XMLReader xr) {
		try {
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {}
	}
	
	RichMediaAd parseResponse() throws AdException
	{
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			XmlResponseHandler objXmlResponseHandler = new XmlResponseHandler();
			xr.setContentHandler(objXmlResponseHandler);
			
					
			InputStreamReader r = new InputStreamReader(inputStream, "UTF-8");
			InputSource is = new InputSource(r);
			xr.parse(is);
		
			// The handler builds the ad from callbacks made during parse, so it is read only
			// afterwards.
			return objXmlResponseHandler.getRichMediaAd();
			
		} catch (Exception e) {
			// Catches configuration, I/O and SAX errors alike and keeps the original as the cause.
			throw new AdException ("Cannot parse Response:" + e.getMessage(), e);
		}
		

	}
	
	RichMediaAd parseResponse(InputStream objIS) throws AdException
	{
		try {
						
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			XmlResponseHandler objXmlResponseHandler = new XmlResponseHandler();
			xr.setContentHandler(objXmlResponseHandler);	
			
			InputSource is = new InputSource(objIS);
			// Fresh responses are parsed as UTF-8, like cached ones.
			is.setEncoding("UTF-8");
			xr.parse(is);
			return objXmlResponseHandler.getRichMediaAd();
			
		} catch (Exception e) {
			throw new AdException ("Cannot parse Response:" + e.getMessage(), e);
		} 
	}
}
