/*
 * Checks how GroupedCatalogNode splits a node list into pages, using Gson-built nodes with
 * numbered names.
 */
package com.tortarix.app.buz.catalog.vm;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.tortarix.app.buz.catalog.model.CatalogNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The older catalog's paged grid: four rows of four nodes a page, and no empty page after a full
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupedCatalogNodeTest {

    static ArrayList<CatalogNode> nodes(int count) {
        ArrayList<CatalogNode> nodes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each node's name carries its index, so the first node on a page tells where the
            // split fell.
            nodes.add(new Gson().fromJson("{\"name\":\"应用" + i + "\",\"url\":\"/webapps/" + i + "\"}", CatalogNode.class));
        }
        return nodes;
    }

    @Test
    public void pagesHoldSixteenNodesEachWithNoEmptyPageAfterAFullOne() {
        // With 4 columns a page takes 16 nodes, so 17 nodes give one full page and a second page
        // that holds only node 16.
        GroupedCatalogNode grouped = new GroupedCatalogNode(4, nodes(17));

        assertEquals(2, grouped.getGroupedNodes().size());
        assertEquals(16, grouped.getGroupedNodes().get(0).size());
        assertEquals("应用16", grouped.getGroupedNodes().get(1).get(0).getName());
        // Exactly 16 nodes fill one page and add no empty second one.
        assertEquals(1, new GroupedCatalogNode(4, nodes(16)).getGroupedNodes().size());
        // an empty catalog still shows one (empty) page
        assertEquals(1, new GroupedCatalogNode(4, nodes(0)).getGroupedNodes().size());
    }
}
