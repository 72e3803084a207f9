/*
 * Shows catalog nodes as cards with a tinted Material icon and label, and opens a screen or action
 * when a card is tapped. Each bind builds a detail view model for the label and resolves the icon
 * by name. It also sets a click listener that routes by the node's URL and type. The routes are:
 * the More entry, folders with their own URL, other folders, and everything else as a web action
 * through RouteQueueService. The node list is held as given, not copied.
 */
package com.tortarix.app.buz.catalog.vm;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.activity.AppCatalogChildrenActivity;
import com.tortarix.app.buz.catalog.activity.AppCatalogMoreActivity;
import com.tortarix.app.buz.catalog.model.Node;
import com.tortarix.app.buz.shopselect.ShopSelectApp;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.AppCatalogNodeCardLayoutBinding;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.service.RouteQueueService;

import java.util.List;

public class AppCatalogRecyclerCardViewAdapter extends RecyclerView.Adapter<AppCatalogCardViewHolder> {
    List<Node> nodes;
    int colorRes;
    RouteQueueService routeQueueService;
    BaseActivity      baseActivity;

    public AppCatalogRecyclerCardViewAdapter(List<Node> nodes,
                                             int colorRes,
                                             RouteQueueService routeQueueService,
                                             BaseActivity baseActivity) {
        this.nodes = nodes;
        this.colorRes = colorRes;
        this.routeQueueService = routeQueueService;
        this.baseActivity = baseActivity;
    }

    @Override
    public AppCatalogCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        AppCatalogNodeCardLayoutBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.app_catalog_node_card_layout,
                        parent,
                        false);


        return new AppCatalogCardViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AppCatalogCardViewHolder holder, int position) {
        final Node node = nodes.get(position);
        AppCatalogNodeDetailViewModel nodeDetailViewModel = new AppCatalogNodeDetailViewModel(node);

        // The icon is tinted with the same colour resource as the label and drawn 48dp square.
        IconDrawable drawable =
                new IconDrawable(holder.binding.getRoot().getContext(), fromName(node.getIcon()))
                        .colorRes(colorRes)
                        .sizeDp(48);

        holder.binding.icon.setImageDrawable(drawable);

        holder.binding.label.setTextColor(holder.binding.getRoot().getContext().getResources().getColor(colorRes));

        holder.binding.setNodeDetail(nodeDetailViewModel);

        // Applies the new binding at once, so a recycled card does not show the previous node's
        // title for a frame.
        holder.binding.executePendingBindings();
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This check comes first because the More node from AppCatalogLimitedNodeViewModel
                // is also a folder and would otherwise match the folder branches. Its id tells the
                // more screen where to start.
                if (null != node.getUrl() && node.getUrl().equalsIgnoreCase("/app_catalog/more_nodes")) {
                    Intent intent = new Intent(baseActivity, AppCatalogMoreActivity.class);
                    intent.putExtra(AppCatalogMoreActivity.TITLE, node.getLabel());
                    intent.putExtra(AppCatalogMoreActivity.START_NODE_ID, node.getId());
                    baseActivity.startActivityForResult(intent, 1);
                } else if (null != node.getUrl() &&
                        !node.getUrl().equalsIgnoreCase("/app_catalog/nodes/folder/children.html") &&
                        node.getType().equalsIgnoreCase(Node.NODE_TYPE_FOLODER)) {
                    // Reached by folders whose URL is non-null and not the generic children page,
                    // such as the shop-selector entry that MockNodeApiLoader turns into a folder
                    // with id 0.
                    ShopSelectApp.jumpToShopApp(baseActivity, node);
                } else if (node.getType().equalsIgnoreCase(Node.NODE_TYPE_FOLODER)) {
                    // Folders whose URL is null or the generic children page open the children
                    // screen for their id.
                    Intent intent = new Intent(baseActivity, AppCatalogChildrenActivity.class);
                    intent.putExtra(AppCatalogChildrenActivity.TITLE, node.getLabel());
                    intent.putExtra(AppCatalogChildrenActivity.FOLDER_ID, node.getId());
                    baseActivity.startActivityForResult(intent, 1);
                } else {
                    // Any non-folder node is passed to the route queue as a web action on its URL.
                    Action action =
                            Action.webAction(node.getUrl(), "App列表页点击");

                    routeQueueService.addAction(action);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    /**
     * Maps an icon name to a MaterialIcons constant, for example "apps" to md_apps. An unknown
     * name makes valueOf throw, and the method falls back to md_help.
     */
    MaterialIcons fromName(String name) {
        try {
            return MaterialIcons.valueOf("md_" + name);
        } catch (Exception e) {
            return MaterialIcons.md_help;
        }
    }
}
