/*
 * Request body for the offline update POST, serialized by field name, with version sent under the
 * key app_version.
 */
package com.tortarix.support.offline.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostBody {
	String ua;

	@SerializedName("app_version")
	String version;

	String orgCode;

	List<WebCode> webCodes;

	/**
	 * ua is fixed to android, and orgCode starts as the four-letter string null rather than a null
	 * reference. version stays null until setVersion is called.
	 */
	public PostBody(List<WebCode> webCodes) {
		this.webCodes = webCodes;
		this.ua = "android";
		this.orgCode = "null";
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public List<WebCode> getWebCodes() {
		return webCodes;
	}

	public void setWebCodes(List<WebCode> webCodes) {
		this.webCodes = webCodes;
	}

	public String getUa() {
		return ua;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
