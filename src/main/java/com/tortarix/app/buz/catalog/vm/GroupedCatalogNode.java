/*
 * Splits a flat list of catalog nodes into pages of lineNum × lineNum nodes, computed once in the
 * constructor. Pages keep the input order, and only the last page can be short.
 */
package com.tortarix.app.buz.catalog.vm;

import com.tortarix.app.buz.catalog.model.CatalogNode;

import java.util.ArrayList;

public class GroupedCatalogNode {
    int lineNum;
    ArrayList<ArrayList<CatalogNode>> groupedNodes;

    public GroupedCatalogNode(int lineNum, ArrayList<CatalogNode> totalList) {
        this.lineNum = lineNum;
        this.groupedNodes = new ArrayList<>();
        // Example: lineNum 3 gives 9 nodes per page.
        groupNodes(totalList, this.lineNum * this.lineNum);
    }

    private void groupNodes(ArrayList<CatalogNode> totalList, int size) {
        // As many pages as the nodes fill: 10 nodes with size 9 give 2 pages, 9 nodes give 1; an
        // empty list gives one empty page.
        final int totalSize = Math.max(1, (totalList.size() + size - 1) / size);
        for (int i = 0; i < totalSize; i++) {
            ArrayList<CatalogNode> nodes = new ArrayList<>(totalSize);

            int start = i * size;
            // Indexes past the end are skipped, so the last page holds the remainder: 10 nodes
            // with size 9 leave 1 node on page two.
            for (int j = start; j < start + size; j++) {
                if (j < totalList.size()) {
                    nodes.add(totalList.get(j));
                }
            }
            groupedNodes.add(nodes);
        }
    }

    public ArrayList<ArrayList<CatalogNode>> getGroupedNodes() {
        return groupedNodes;
    }
}
