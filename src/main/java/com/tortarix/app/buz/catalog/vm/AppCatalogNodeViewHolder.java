/*
 * Keeps the data-binding object of one inflated catalog node layout, so an adapter can reach its
 * views on bind.
 */
package com.tortarix.app.buz.catalog.vm;

import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.nebula.databinding.AppCatalogNodeLayoutBinding;

public class AppCatalogNodeViewHolder extends RecyclerView.ViewHolder {
    AppCatalogNodeLayoutBinding binding;

    public AppCatalogNodeViewHolder(AppCatalogNodeLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
