/*
 * Snapshot of an offline update: the response's web apps, version and preload names, the current
 * time, and the web codes, with each preload name resolved to its matching codes.
 */
package com.tortarix.support.offline.model;

import java.util.ArrayList;
import java.util.List;

public class WebAppCollection {

	List<WebApp> webapps;
	/**
	 * Webapp版本
	 */
	long version;
	/**
	 * 最近一次更新webapp的时间
	 */
	long updateTime;

	List<WebCode> preloadWebCodes;

	List<String> preloads;

	public List<WebApp> getWebapps() {
		return webapps;
	}

	public List<String> getPreloads() {
		return preloads;
	}

	public long getVersion() {
		return version;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	List<WebCode> webCodes;

	public WebAppCollection(PostResp resp, List<WebCode> webCodes) {
		this.webapps = resp.getWeb_apps();
		this.version = resp.getVersion();
        this.updateTime = System.currentTimeMillis();

        preloads = resp.getPreloads();
        this.webCodes = webCodes;

        // For each preload name in order, every code whose name equals it ignoring case is added,
        // so a repeated name adds its codes twice. webCodes must be non-null when preloads exist.
        // A missing preload list becomes empty, so getPreloads never returns null.
        preloadWebCodes = new ArrayList<WebCode>();
        if (preloads != null) {
            for(String url : this.preloads) {
                for (WebCode code : this.webCodes) {
                    if (code.getName().equalsIgnoreCase(url)) {
                        preloadWebCodes.add(code);
                    }
                }
            }
        } else {
            preloads = new ArrayList<>();
        }
	}

    public List<WebCode> getWebCodes() {
        return webCodes;
    }

    public List<WebCode> getPreloadWebCodes() {
        return preloadWebCodes;
    }
}
