/*
 * Record of one stored web code file. Its three values are fixed at construction and only read
 * through getters afterwards.
 */
package com.tortarix.support.offline.model;

/**
 * One web code file kept on disk: its name under /assets/, the file it is stored in
 * (name + "." + md5) and the md5 of its content. The list of these tells the server what the app
 * holds.
 */
public class WebCode {
	String name;

	String pathName;

	/**
	 * Kept beside pathName so a stored file can be compared with the md5 given for the same name.
	 */
	String md5;

	public WebCode(String name, String pathName, String md5) {
		this.name = name;
		this.pathName = pathName;
		this.md5 = md5;
	}

	public String getName() {
		return name;
	}

	public String getPathName() {
		return pathName;
	}

	public String getMd5() {
		return md5;
	}
}
