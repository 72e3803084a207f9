/*
 * Declares the per-activity bindings of the routing chain. A WebActionProcessor is built from the
 * activity's Bundle and the activity itself. An ActionContext bundles that processor with config,
 * the HTTP client, session, share and notification services. An ActionProcessor wraps the context,
 * and a RouteActionProcessor joins the ActionProcessor with the RouteService. Under @PerActivity,
 * each object is made once per activity-scoped component and shared by everything injected in that
 * scope.
 */
package com.tortarix.support.route.di.modules;

import android.os.Bundle;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.base.di.scopes.PerActivity;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.route.model.ActionContext;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.service.RouteActionProcessor;
import com.tortarix.support.route.service.RouteService;
import com.tortarix.support.route.service.WebActionProcessor;
import com.tortarix.support.third.model.WXShareService;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

@Module
public class RouteActivityModule {

    // Web 活动处理器
    @Provides
    @PerActivity
    WebActionProcessor provideWebActionProcessor(Bundle bundle, BaseActivity activity) {
        return new WebActionProcessor(bundle, activity);
    }

    // Action加载
    @Provides
    @PerActivity
    ActionProcessor provideActionProcessor(ActionContext context) {
        return new ActionProcessor(context);
    }

    @Provides
    @PerActivity
    ActionContext provideActionContext(BaseActivity activity,
                                       TortarixConfig tortarixConfig,
                                       OkHttpClient okHttpClient,
                                       WebActionProcessor webActionProcessor,
                                       AppSessionManager appSessionManager,
                                       WXShareService wxShareService,
                                       NotificationManager notificationManager) {
        // Arguments are passed in this exact order to the ActionContext constructor, so reordering
        // them must match that constructor.
        return new ActionContext(activity, tortarixConfig, okHttpClient, webActionProcessor, appSessionManager, wxShareService, notificationManager);
    }

    // Route加载
    @Provides
    @PerActivity
    RouteActionProcessor provideRouteActionProcessor(ActionProcessor actionProcessor, RouteService routeService) {
        // The constructor takes routeService first, the reverse of this method's parameter order.
        return new RouteActionProcessor(routeService, actionProcessor);
    }

}
