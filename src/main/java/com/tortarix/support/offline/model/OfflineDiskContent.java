/*
 * Pairs the web code list with the preload code list, keeping both as passed.
 */
package com.tortarix.support.offline.model;

import java.util.List;

public class OfflineDiskContent {

    List<WebCode> webCodes;

    List<WebCode> preloads;

    public OfflineDiskContent(List<WebCode> webCodes, List<WebCode> preloads) {
        this.webCodes = webCodes;
        this.preloads = preloads;
    }
}
