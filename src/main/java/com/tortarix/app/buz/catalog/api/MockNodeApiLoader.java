/*
 * Turns the single catalog data response from NodeApi into the Node list that AppCatalogApi
 * callers expect for the top level. Retrofit builds the NodeApi proxy once, in the constructor.
 * loadRootNode then maps each response entry, in order, to a Node. Whether an entry becomes a
 * folder or a shortcut depends on whether it carries a params id or points at the shop-selector
 * URL. Every Node gets the same icon name and takes its label and URL from the entry.
 */
package com.tortarix.app.buz.catalog.api;

import com.tortarix.app.buz.catalog.model.CatalogNode;
import com.tortarix.app.buz.catalog.model.CatalogNodeHttpResp;
import com.tortarix.app.buz.catalog.model.Node;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 模拟读取首页的JSON
 */

public class MockNodeApiLoader implements AppCatalogApi {
    Retrofit retrofit;
    NodeApi nodeApi;

    public MockNodeApiLoader(Retrofit retrofit) {
        this.retrofit = retrofit;
        nodeApi = retrofit.create(NodeApi.class);
    }

    @Override
    public Observable<List<Node>> loadRootNode() {
        // The mapping runs inside the Observable, so nothing is requested until a subscriber
        // attaches. A response whose node list is null fails that subscription through onError.
        return nodeApi.loadAppData().map(new Func1<CatalogNodeHttpResp, List<Node>>() {
            @Override
            public List<Node> call(CatalogNodeHttpResp catalogNodeHttpResp) {
                List<Node> nodes = new ArrayList<>(catalogNodeHttpResp.getNodes().size());
                for (CatalogNode catalogNode : catalogNodeHttpResp.getNodes()) {
                    Node node = new Node();

                    // The order of checks decides the type. An entry with a params id becomes a
                    // folder keyed by that id, even if its URL is the shop-selector one. Only
                    // entries without an id fall through to the URL test.
                    if (catalogNode.getParams().id != null) {
                        node.setId(catalogNode.getParams().id);
                        node.setType("AppCatalog::Folder");
                    } else if (catalogNode.getUrl().equalsIgnoreCase("/webapps/shop_selector/app?auto_nc=true")) {
                        // 门店选择应用按文件夹处理
                        node.setId(0);
                        node.setType("AppCatalog::Folder");
                    } else {
                        // Shortcuts keep a null id, so the id match in AppCatalogMoreNodeViewModel
                        // skips them.
                        node.setType("AppCatalog::Shortcut");
                    }

                    node.setLabel(catalogNode.getName());
                    // This is a fixed Material icon name; the card adapter prefixes it with md_ to
                    // find the glyph.
                    node.setIcon("airplay");
                    node.setUrl(catalogNode.getUrl());

                    nodes.add(node);
                }


                return nodes;
            }
        });
    }

    @Override
    public Observable<List<Node>> loadChildrenNode(Integer nodeId) {
        return null;
    }
}
