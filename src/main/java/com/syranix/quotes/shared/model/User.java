package com.syranix.quotes.shared.model;

/**
 * The person behind an article or a collection. Article.hasContributor reads getNick.
 */
public class User 
{
	private String nick;

	public String getNick() {
		return nick;
	}

	public void setNick(String aNick) {
		nick=aNick;
	}
}
