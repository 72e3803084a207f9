package com.tortarix.app.buz.catalog.model;

/**
 * One entry of the older catalog, an element of CatalogNodeHttpResp.datas:
 * {"name", "url", "image", "params": {"node_type", "id"}}. image is a content reference that
 * ContentImageService loads; params, when present, are appended to url on a click.
 */
public class CatalogNode {
    String name;
    String url;
    String image;
    NodeParam params;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public NodeParam getParams() {
        return params;
    }
}
