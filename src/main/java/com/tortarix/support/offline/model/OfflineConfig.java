/*
 * Holds default offline settings: no org code, backend "nm", and the offline host resolved through
 * Hosts.url.
 */
package com.tortarix.support.offline.model;

import com.tortarix.support.config.model.Hosts;

public class OfflineConfig {

	private String orgCode = null;

	private String webAppBackend = "nm";

	private String offlineHost = Hosts.url("https://offline-host.example");

}
