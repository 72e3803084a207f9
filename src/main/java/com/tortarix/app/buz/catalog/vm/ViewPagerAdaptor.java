/*
 * ViewPager adapter with one page per group from GroupedCatalogNode. Each page inflates the
 * catalog list layout and puts a NodeListAdaptor for its group on the nodes view. All pages share
 * one click subject and one image service.
 */
package com.tortarix.app.buz.catalog.vm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.tortarix.app.buz.catalog.model.CatalogNode;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.CatalogNodeListBinding;
import com.tortarix.support.content.service.ContentImageService;

import rx.subjects.PublishSubject;

public class ViewPagerAdaptor extends PagerAdapter {
    LayoutInflater layoutInflater;
    GroupedCatalogNode groupedCatalogNode;

    ContentImageService contentImageService;

    PublishSubject<CatalogNode> catalogNodeClicks;

    public ViewPagerAdaptor(LayoutInflater layoutInflater,
                            GroupedCatalogNode groupedCatalogNode,
                            PublishSubject<CatalogNode> catalogNodeClicks,
                            ContentImageService contentImageService) {
        this.layoutInflater = layoutInflater;
        this.groupedCatalogNode = groupedCatalogNode;
        this.catalogNodeClicks = catalogNodeClicks;
        this.contentImageService = contentImageService;
    }

    @Override
    public int getCount() {
        // This is at least one page, because the grouping makes one empty group even for an empty
        // list.
        return groupedCatalogNode.getGroupedNodes().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CatalogNodeListBinding catalogNodeListBinding = DataBindingUtil
                .inflate(layoutInflater, R.layout.catalog_node_list, container, false);
        // Each new page gets a new NodeListAdaptor, and clicks from every page reach the same
        // subject.
        catalogNodeListBinding.nodes.setAdapter(new NodeListAdaptor(
                groupedCatalogNode.getGroupedNodes().get(position),
                layoutInflater,
                catalogNodeClicks,
                contentImageService
        ));

        container.addView(catalogNodeListBinding.getRoot());
        // The returned root view is the page key, matched by identity in isViewFromObject.
        return catalogNodeListBinding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the root view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
