/*
 * Holds the parsed catalog data response: the node entries, exposed through getNodes, and a list
 * of title strings.
 */
package com.tortarix.app.buz.catalog.model;

import java.util.ArrayList;

/**
 * 用于解析模版数据
 */

public class CatalogNodeHttpResp {
    ArrayList<CatalogNode> datas;
    ArrayList<String> titles;

    public CatalogNodeHttpResp() {
    }

    public ArrayList<CatalogNode> getNodes() {
        return datas;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }
}
