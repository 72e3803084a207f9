package com.tortarix.app.buz.catalog.model;

/**
 * One tile of the app catalog, as Gson reads it from /app_catalog/nodes*.json: a folder
 * (type NODE_TYPE_FOLODER, opened natively) or a shortcut (its url is routed as a web action).
 * icon is a Material icon name without the "md_" prefix.
 */
public class Node {
    public static final String NODE_TYPE_FOLODER = "AppCatalog::Folder";

    Integer id;
    String type;
    String label;
    String icon;
    String url;
    String code;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
