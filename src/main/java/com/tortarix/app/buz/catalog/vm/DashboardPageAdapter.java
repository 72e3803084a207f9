/*
 * ViewPager adapter with one page per Dashboard. Each page inflates a list layout and hands that
 * dashboard's items, the route service, the reloader and the pull-to-refresh subject to a
 * DashboardItemRecyclerViewAdapter, which configures the binding. Creating a page also writes its
 * last upload time into the shared DashboardViewModel, so the update text follows whichever page
 * was created most recently. The page key is the inflated root view itself.
 */
package com.tortarix.app.buz.catalog.vm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.tortarix.app.buz.dashboard.model.Dashboard;
import com.tortarix.app.buz.dashboard.vm.DashboardViewModel;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.DashboardItemListBinding;
import com.tortarix.support.route.service.RouteQueueService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.subjects.BehaviorSubject;

public class DashboardPageAdapter extends PagerAdapter {
    /**
     * Held by reference and read for the count, titles and page contents.
     */
    List<Dashboard> dashboardList;
    RouteQueueService routeQueueService;
    DashboardLoader reloader;
    BehaviorSubject<Boolean> ptrStatus;

    DashboardViewModel dashboardViewModel;

    public DashboardPageAdapter(List<Dashboard> dashboardList,
                                RouteQueueService routeQueueService,
                                DashboardLoader reloader,
                                BehaviorSubject<Boolean> ptrStatus,
                                DashboardViewModel dashboardViewModel) {
        this.dashboardList = dashboardList;
        this.routeQueueService = routeQueueService;
        this.reloader = reloader;
        this.ptrStatus = ptrStatus;
        this.dashboardViewModel = dashboardViewModel;
    }

    @Override
    public int getCount() {
        return this.dashboardList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DashboardItemListBinding dashboardItemListBinding = DataBindingUtil.inflate(
                LayoutInflater.from(container.getContext()),
                R.layout.dashboard_item_list,
                container,
                false
        );

        DashboardItemRecyclerViewAdapter adapter = new DashboardItemRecyclerViewAdapter(
                dashboardList.get(position).getDashboardItems(),
                routeQueueService,
                reloader,
                ptrStatus
        );
        adapter.config(dashboardItemListBinding);

        // Example: 7 March 14:05 is shown as "03-07 14:05", using the default time zone.
        SimpleDateFormat sdfData = new SimpleDateFormat("MM-dd HH:mm");
        Date lastUpdatedAt =  dashboardList.get(position).getLastUpdatedAt();
        // With no upload time, the text set by an earlier page stays as it is.
        if (lastUpdatedAt != null) {
            dashboardViewModel.getUpdateText().set("POS最新上传时间: "
                    + sdfData.format(lastUpdatedAt) + ", 下拉刷新数据");
        }

        // The view is attached here, because instantiateItem must add the page to the container
        // before returning its key.
        container.addView(dashboardItemListBinding.getRoot());

        return dashboardItemListBinding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the root view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dashboardList.get(position).getName();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
