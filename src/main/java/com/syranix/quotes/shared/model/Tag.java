/*
 * Holds one tag string with the two ids it is linked to; Article.hasTag matches on the tag string
 * alone.
 */
package com.syranix.quotes.shared.model;

public class Tag 
{
	private String application_id;
	private String quote_id;
	private String tag;
		
	public String getAppId() {
		return application_id;
	}

	public String getQuoteId() {
		return quote_id;
	}

	public String getTag() {
		return tag;
	}
	
	public void setAppId(String anAppId) {
		application_id=anAppId;
	}
	
	public void setQuoteId(String aQuoteId) {
		quote_id=aQuoteId;
	}

	public void setTag(String aTag) {
		tag=aTag;
	}
}
