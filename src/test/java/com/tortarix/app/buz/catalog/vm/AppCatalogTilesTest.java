/*
 * Checks the catalog grid adapter by creating and binding single tiles outside any RecyclerView,
 * then clicking them. setUp builds an adapter over three nodes: a folder, the "more" entry and a
 * shortcut. Each test binds one position, then reads either the starts the activity recorded or
 * the route queue the adapter was given.
 */
package com.tortarix.app.buz.catalog.vm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.activity.AppCatalogChildrenActivity;
import com.tortarix.app.buz.catalog.activity.AppCatalogMoreActivity;
import com.tortarix.app.buz.catalog.model.Node;
import com.tortarix.nebula.R;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.service.RouteQueueService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The home grid's tiles: each shows its label and opens the folder, the "more" screen or the
 * shortcut's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCatalogTilesTest {

    BaseActivity activity;
    /**
     * A queue of the test's own, handed to the adapter, so the shortcut test can read what was
     * queued.
     */
    RouteQueueService routeQueueService = new RouteQueueService();
    AppCatalogRecyclerViewAdapter adapter;
    FrameLayout parent;

    /**
     * Every node gets the same icon name; only id, type, label and url vary between tiles.
     */
    static Node node(Integer id, String type, String label, String url) {
        Node node = new Node();
        node.setId(id);
        node.setType(type);
        node.setLabel(label);
        node.setIcon("store");
        node.setUrl(url);
        return node;
    }

    @Before
    public void setUp() {
        // Registers the Material icon module before any tile binds its icon name.
        Iconify.with(new MaterialModule());
        // Built but not set up: the activity serves only as context and as the starter whose
        // launches the shadow records.
        activity = Robolectric.buildActivity(BaseActivity.class).get();
        parent = new FrameLayout(activity);
        // Positions 0, 1 and 2 are the folder, the "more" node and the shortcut, which has no id.
        adapter = new AppCatalogRecyclerViewAdapter(Arrays.asList(
                node(3, Node.NODE_TYPE_FOLODER, "门店", "/app_catalog/nodes/folder/children.html"),
                node(9, Node.NODE_TYPE_FOLODER, "更多", "/app_catalog/more_nodes"),
                node(null, "AppCatalog::Shortcut", "报表", "/webapps/report")),
                R.color.tortarixTextColor, routeQueueService, activity);
    }

    AppCatalogNodeViewHolder bound(int position) {
        // Every tile uses view type 0; binding the position fills in the label and the click
        // handling.
        AppCatalogNodeViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void folderTileOpensTheFolderScreen() {
        AppCatalogNodeViewHolder holder = bound(0);
        assertEquals("门店", holder.binding.label.getText().toString());

        holder.itemView.performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppCatalogChildrenActivity.class.getName(), started.intent.getComponent().getClassName());
        // Because the default is 0, a match on 3 shows the folder's own id was passed.
        assertEquals(3, started.intent.getIntExtra(AppCatalogChildrenActivity.FOLDER_ID, 0));
        assertEquals("门店", started.intent.getStringExtra(AppCatalogChildrenActivity.TITLE));
    }

    @Test
    public void moreTileOpensTheRestOfTheCatalog() {
        bound(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppCatalogMoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, started.getIntExtra(AppCatalogMoreActivity.START_NODE_ID, 0));
    }

    @Test
    public void shortcutTileQueuesItsPage() {
        bound(2).itemView.performClick();
        // The idle lets anything the click posted run before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();

        Action action = routeQueueService.getQueue().getValue();
        assertEquals("web", action.getAction());
        assertEquals("/webapps/report", action.getArgs().get("path").getAsString());
    }
}
