/*
 * Holds the TortarixConfig given at construction.
 */
package com.tortarix.support.network.service;

import com.tortarix.support.config.model.TortarixConfig;

public class ApiService {
	TortarixConfig tortarixConfig;

	public ApiService(TortarixConfig config) {
		this.tortarixConfig = config;
	}
}
