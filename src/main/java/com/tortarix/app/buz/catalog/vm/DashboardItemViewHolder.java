/*
 * Keeps a dashboard row's data binding with its RecyclerView holder, so the adapter can set that
 * row's icon, item model and click handler.
 */
package com.tortarix.app.buz.catalog.vm;

import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.nebula.databinding.DashboardItemLayoutBinding;

public class DashboardItemViewHolder extends RecyclerView.ViewHolder {

    DashboardItemLayoutBinding binding;

    public DashboardItemViewHolder(DashboardItemLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
