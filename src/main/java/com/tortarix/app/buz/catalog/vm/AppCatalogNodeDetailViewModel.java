/*
 * Binding model for one catalog cell. It exposes the node's label as an observable title for the
 * layout; the label is read once, at construction.
 */
package com.tortarix.app.buz.catalog.vm;

import androidx.databinding.ObservableField;

import com.tortarix.app.buz.catalog.model.Node;

public class AppCatalogNodeDetailViewModel {
    Node appCatalogNode;
    ObservableField<String> title;

    public AppCatalogNodeDetailViewModel(Node node) {
        appCatalogNode = node;
        title = new ObservableField<>(node.getLabel());
    }

    public ObservableField<String> getTitle() {
        return title;
    }
}
