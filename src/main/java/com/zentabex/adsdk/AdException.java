/*
 * Checked exception that XmlResponseParser throws when parsing fails; each constructor passes
 * message and cause to Exception.
 */
package com.zentabex.adsdk;

public class AdException extends Exception {
	private static final long serialVersionUID = 1L;

	public AdException() {
	}
	
	public AdException(String message) {
		super(message);
	}
	
	public AdException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public AdException(Throwable throwable) {
		super(throwable);
	}
}
