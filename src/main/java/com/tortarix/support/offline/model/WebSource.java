/*
 * Filled only by deserialisation: there is no constructor taking values and no setter, so name,
 * md5 and source come only from the parsed JSON.
 */
package com.tortarix.support.offline.model;

/**
 * One web code file as the server (or the bundled offline_v2.json) sends it. A null md5 means the
 * app's copy is current and no source comes with it.
 */
public class WebSource {
	String name;

	String md5;

	String source;

	public String getName() {
		return name;
	}

	public String getMd5() {
		return md5;
	}

	public String getSource() {
		return source;
	}
}
