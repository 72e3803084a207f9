/*
 * Response of the offline update POST, holding web apps, web sources, route maps, preload names
 * and a version. The snake_case field names match the JSON keys.
 */
package com.tortarix.support.offline.model;

import java.util.HashMap;
import java.util.List;

public class PostResp {

	List<WebApp> web_apps;

	List<WebSource> web_sources;

	// Router信息
	List<HashMap<String, String>> routes;

	// preloads信息
	List<String> preloads;

	public List<WebApp> getWeb_apps() {
		return web_apps;
	}

	public void setWeb_apps(List<WebApp> web_apps) {
		this.web_apps = web_apps;
	}

	public List<WebSource> getWeb_sources() {
		return web_sources;
	}

	public void setWeb_sources(List<WebSource> web_sources) {
		this.web_sources = web_sources;
	}

	/**
	 * Version is 0 unless it is set or filled from the response.
	 */
	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	// 离线包版本控制
	long version;

    /**
     * Builds a response by hand with version 0. WebAppCollection later matches the preloads
     * against web code names.
     */
    public PostResp(List<WebApp> web_apps, List<WebSource> web_sources, List<String> preloads, List<HashMap<String, String>> routes) {
        this.web_apps = web_apps;
        this.web_sources = web_sources;
        this.preloads = preloads;

        this.version = 0;
        this.routes = routes;
    }

    public List<String> getPreloads() {
        return preloads;
    }

    public void setPreloads(List<String> preloads) {
        this.preloads = preloads;
    }

    public List<HashMap<String, String>> getRoutes() {
        return routes;
    }

    public void setRoutes(List<HashMap<String, String>> routes) {
        this.routes = routes;
    }
}
