/*
 * Holds a node type and id and appends them as query parameters. For example, "/a" becomes
 * "/a?node_type=T&id=5", while "/a?x=1" gets "&node_type=T&id=5" added.
 */
package com.tortarix.app.buz.catalog.model;

import java.util.Locale;

public class NodeParam {
    public String node_type;
    public Integer id;

    public NodeParam() {
    }

    public String appendToPath(String path) {
        return path + (path.contains("?") ? "&" : "?")
                + String.format(Locale.CHINESE, "node_type=%s&id=%d", node_type, id);
    }
}
