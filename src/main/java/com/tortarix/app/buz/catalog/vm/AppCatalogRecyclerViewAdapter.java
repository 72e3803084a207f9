/*
 * Binds catalog nodes into RecyclerView rows and decides what a tap on each row opens. Each row
 * gets a Material icon and a label, both tinted with one color resource given at construction,
 * plus a detail view model for data binding. A tap opens another catalog screen for a result,
 * hands the node to ShopSelectApp, or queues a web route action through RouteQueueService,
 * depending on the node's URL and type. The node list is read live on every bind and count.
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
import com.tortarix.nebula.databinding.AppCatalogNodeLayoutBinding;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.service.RouteQueueService;

import java.util.List;

public class AppCatalogRecyclerViewAdapter extends RecyclerView.Adapter<AppCatalogNodeViewHolder> {

    List<Node> nodes;
    /**
     * Color resource id, not a resolved color: it is passed to IconDrawable.colorRes and looked up
     * through getResources().getColor for the label text.
     */
    int colorRes;
    RouteQueueService routeQueueService;
    BaseActivity baseActivity;

    public AppCatalogRecyclerViewAdapter(List<Node> nodes,
                                         int color,
                                         RouteQueueService routeQueueService,
                                         BaseActivity baseActivity) {
        this.nodes = nodes;
        this.colorRes = color;
        this.routeQueueService = routeQueueService;
        this.baseActivity = baseActivity;
    }

    @Override
    public AppCatalogNodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppCatalogNodeLayoutBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.app_catalog_node_layout,
                parent,
                false
        );
        return new AppCatalogNodeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AppCatalogNodeViewHolder holder, final int position) {
        final Node node = nodes.get(position);
        AppCatalogNodeDetailViewModel model = new AppCatalogNodeDetailViewModel(node);

        IconDrawable draw = new IconDrawable(holder.binding.getRoot().getContext(), fromName(node.getIcon()))
                .colorRes(colorRes)
                .sizeDp(24);
        holder.binding.icon.setImageDrawable(draw);
        holder.binding.label.setTextColor(holder.binding.getRoot().getContext().getResources().getColor(colorRes));
        holder.binding.setNodeDetail(model);
        // Forces the bound model onto the views now, so the row is filled before it is laid out
        // rather than on a later frame.
        holder.binding.executePendingBindings();

        // Branches are checked in order and each returns. The more-nodes URL wins first. Next, a
        // folder whose URL is non-null and is not the folder-children page goes to the shop app.
        // Any other folder opens its children screen, and every non-folder node becomes a web
        // action. Example: a folder node whose URL is the children page skips the second branch
        // and opens AppCatalogChildrenActivity.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != node.getUrl() && node.getUrl().equalsIgnoreCase("/app_catalog/more_nodes")) {
                    Intent intent = new Intent(baseActivity, AppCatalogMoreActivity.class);
                    intent.putExtra(AppCatalogMoreActivity.TITLE, node.getLabel());
                    intent.putExtra(AppCatalogMoreActivity.START_NODE_ID, node.getId());
                    // Request code 1 is also used for the children screen below, so both results
                    // reach the activity under the same code.
                    baseActivity.startActivityForResult(intent, 1);
                    return;
                }
                if (null != node.getUrl() && !node.getUrl().equalsIgnoreCase("/app_catalog/nodes/folder/children.html") && node.getType().equalsIgnoreCase(Node.NODE_TYPE_FOLODER)) {
                    ShopSelectApp.jumpToShopApp(baseActivity, node);
                    return;
                }
                if (node.getType().equalsIgnoreCase(Node.NODE_TYPE_FOLODER)) {
                    Intent intent = new Intent(baseActivity, AppCatalogChildrenActivity.class);
                    intent.putExtra(AppCatalogChildrenActivity.TITLE, node.getLabel());
                    intent.putExtra(AppCatalogChildrenActivity.FOLDER_ID, node.getId());
                    baseActivity.startActivityForResult(intent, 1);
                    return;
                }
                Action action = Action.webAction(node.getUrl(), "首页App列表页点击");
                routeQueueService.addAction(action);
            }
        });
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    /**
     * Adds the md_ prefix and looks up the constant, e.g. "home" becomes md_home. A name with no
     * matching constant makes valueOf throw and falls back to md_help.
     */
    MaterialIcons fromName(String icon) {
        try {
            return MaterialIcons.valueOf("md_" + icon);
        } catch (Exception e) {
            return MaterialIcons.md_help;
        }
    }
}
