/*
 * BaseAdapter that shows one page's CatalogNodes as item views bound through CatalogNodeBinding. A
 * click on a view pushes its node into the shared PublishSubject, and each node's image is loaded
 * through ContentImageService. Recycled views find their binding in the root view's tag.
 */
package com.tortarix.app.buz.catalog.vm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.tortarix.app.buz.catalog.model.CatalogNode;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.CatalogNodeBinding;
import com.tortarix.support.content.service.ContentImageService;

import java.util.ArrayList;

import rx.subjects.PublishSubject;

public class NodeListAdaptor extends BaseAdapter {
    ArrayList<CatalogNode> catalogNodes;
    LayoutInflater layoutInflater;
    private PublishSubject<CatalogNode> catalogNodeClicks;

    private ContentImageService contentImageService;

    public NodeListAdaptor(ArrayList<CatalogNode> catalogNodes,
                           LayoutInflater layoutInflater,
                           PublishSubject<CatalogNode> catalogNodeClicks,
                           ContentImageService contentImageService) {
        this.catalogNodes = catalogNodes;
        this.layoutInflater = layoutInflater;
        this.catalogNodeClicks = catalogNodeClicks;
        this.contentImageService = contentImageService;
    }

    @Override
    public int getCount() {
        return catalogNodes.size();
    }

    @Override
    public Object getItem(int i) {
        return catalogNodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow positions rather than nodes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CatalogNodeBinding catalogNodeBinding = null;
        View root = null;

        // A new view is inflated without attaching it, since the list view attaches it. Its
        // binding is stored in the tag for later reuse.
        if (view == null) {
            catalogNodeBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.catalog_node,
                    viewGroup,
                    false
            );
            root = catalogNodeBinding.getRoot();
            root.setTag(catalogNodeBinding);
        } else {
            // A recycled view comes from the branch above, so its tag holds its binding.
            catalogNodeBinding = (CatalogNodeBinding) view.getTag();
            root = view;
        }

        catalogNodeBinding.setNode(catalogNodes.get(position));
        // The listener is replaced on every bind, so a recycled view reports the node at its
        // current position. The node is read from the list at click time.
        catalogNodeBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catalogNodeClicks.onNext(catalogNodes.get(position));
            }
        });

        // The image is requested again on every bind, including for recycled views.
        contentImageService.load(catalogNodes.get(position).getImage())
                .into(catalogNodeBinding.nodeImage);

        return root;
    }
}
