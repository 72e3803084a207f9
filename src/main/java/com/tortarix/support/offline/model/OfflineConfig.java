package com.tortarix.support.offline.model;

public class OfflineConfig {

	private String orgCode = null;

	/**
	 * These defaults hold until other values are set.
	 */
	private String webAppBackend = "nm";

	private String offlineHost = "https://offline-host.example";

}
