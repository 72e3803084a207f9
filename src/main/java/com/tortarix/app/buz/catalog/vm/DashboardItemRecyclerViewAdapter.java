/*
 * Shows dashboard items in a pull-to-refresh list and queues a web route action when one is
 * tapped. The adapter is wrapped by a RecyclerAdapterWithHF, and config attaches that wrapper, a
 * vertical layout, a divider and this pull-to-refresh handler to the bound views. A pull is
 * allowed only while the shared ptrStatus subject holds true. The pull then runs the
 * DashboardLoader, whose callback ends the refresh if the frame still exists.
 */
package com.tortarix.app.buz.catalog.vm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.chanven.lib.cptr.loadmore.DefaultLoadMoreViewFooter;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tortarix.app.buz.dashboard.model.DashboardItem;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.DashboardItemLayoutBinding;
import com.tortarix.nebula.databinding.DashboardItemListBinding;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.service.RouteQueueService;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.subjects.BehaviorSubject;

public class DashboardItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PtrHandler {

    /**
     * Built at field initialization around this adapter, so it already exists when config sets it,
     * rather than the adapter itself, on the list.
     */
    protected RecyclerAdapterWithHF recyclerAdapterWithHF = new RecyclerAdapterWithHF(this);

    private List<DashboardItem> dashboardItems;
    private RouteQueueService queueService;
    private DashboardLoader reloader;
    private BehaviorSubject<Boolean> ptrStatus;

    /**
     * Weak, so the adapter does not keep the pull-to-refresh layout alive after its screen goes
     * away. It stays null until config runs.
     */
    private WeakReference<PtrFrameLayout> ptrFrameLayoutWeakReference;

    public DashboardItemRecyclerViewAdapter(List<DashboardItem> dashboardItems,
                                            RouteQueueService routeQueueService,
                                            DashboardLoader reloader,
                                            BehaviorSubject<Boolean> ptrStatus) {
        this.dashboardItems = dashboardItems;
        this.queueService = routeQueueService;
        this.reloader = reloader;
        this.ptrStatus = ptrStatus;
    }

    @Override
    public DashboardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DashboardItemLayoutBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.dashboard_item_layout,
                parent,
                false
        );
        return new DashboardItemViewHolder(binding);
    }

    /**
     * Must be called once the list binding exists. Before that, getPtrFrameLayout returns null and
     * a finished reload cannot end a refresh.
     */
    public void config(DashboardItemListBinding binding) {
        binding.list.setAdapter(this.recyclerAdapterWithHF);
        binding.list.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.ptr.setPtrHandler(this);
        // Only pull-down refresh is enabled here; load-more stays off.
        binding.ptr.setLoadMoreEnable(false);
        binding.ptr.setFooterView(new DefaultLoadMoreViewFooter());
        DividerItemDecoration decoration = new DividerItemDecoration(binding.list.getContext(), DividerItemDecoration.VERTICAL);
        binding.list.addItemDecoration(decoration);

        this.ptrFrameLayoutWeakReference = new WeakReference<>(binding.ptr);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The cast relies on onCreateViewHolder here creating only DashboardItemViewHolder.
        DashboardItemViewHolder holder = (DashboardItemViewHolder) holder1;
        final DashboardItem dashboardItem = dashboardItems.get(position);
        DashboardItemViewModel model = new DashboardItemViewModel(dashboardItem);

        // Unlike the catalog adapter, which takes its color as an argument, icons here always use
        // colorPrimary.
        IconDrawable draw = new IconDrawable(holder.binding.getRoot().getContext(), fromName(dashboardItem.getIcon()))
                .colorRes(R.color.colorPrimary)
                .sizeDp(24);
        holder.binding.icon.setImageDrawable(draw);
        holder.binding.setDashboardItem(model);
        holder.binding.executePendingBindings();

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Action action = Action.webAction(dashboardItem.getUrl(), "数据报表页点击");
                queueService.addAction(action);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dashboardItems.size();
    }

    MaterialIcons fromName(String icon) {
        // A null icon is caught up front and falls back to md_help. Other names get the md_
        // prefix, and a name with no matching constant throws and also falls back.
        if (null == icon) return MaterialIcons.md_help;

        try {
            return MaterialIcons.valueOf("md_" + icon);
        } catch (Exception e) {
            return MaterialIcons.md_help;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when ptrStatus has a value, that value is true, and the content is
        // scrolled to its top. An empty subject therefore blocks pulling.
        return this.ptrStatus.hasValue() && this.ptrStatus.getValue() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The reloader gets a completion callback rather than returning a result, so the refresh
        // indicator stays until that callback runs.
        reloader.run(new Runnable() {
            @Override
            public void run() {
                PtrFrameLayout ptrFrameLayout = getPtrFrameLayout();
                // The frame may be gone by the time the reload finishes, and then nothing is done.
                if(null != ptrFrameLayout) {
                    ptrFrameLayout.refreshComplete();
                }
            }
        });
    }

    PtrFrameLayout getPtrFrameLayout() {
        // Returns null both before config runs and after the layout has been garbage-collected.
        if(null == this.ptrFrameLayoutWeakReference) return null;
        if(null == this.ptrFrameLayoutWeakReference.get()) return null;

        return this.ptrFrameLayoutWeakReference.get();
    }
}
