/*
 * A key and a value set in the constructor and exposed only through getters.
 */
package com.tortarix.support.offline.model;

/**
 * A name and a value that html.template writes into an offline app's page, as a meta tag or as a
 * window variable.
 */
public class WebAppMeta {
	String key;

	String value;

	public WebAppMeta(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
