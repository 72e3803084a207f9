/*
 * Keeps the data-binding object of one inflated catalog card, so the card adapter can fill its
 * icon, label and click handler on each bind.
 */
package com.tortarix.app.buz.catalog.vm;

import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.nebula.databinding.AppCatalogNodeCardLayoutBinding;

/**
 * 卡片类型
 */

public class AppCatalogCardViewHolder extends RecyclerView.ViewHolder {
    AppCatalogNodeCardLayoutBinding binding;

    public AppCatalogCardViewHolder(AppCatalogNodeCardLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
