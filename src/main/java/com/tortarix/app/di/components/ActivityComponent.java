/*
 * Per-activity Dagger graph that draws app-wide objects from AppComponent and adds activity-level
 * modules for routing, backend clients, images and WeChat. Only the bindings that AppComponent
 * exposes through its provision methods are reachable here.
 */
package com.tortarix.app.di.components;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.di.modules.ActivityModule;
import com.tortarix.base.di.scopes.PerActivity;
import com.tortarix.service.di.modules.BackendActivityClientModule;
import com.tortarix.support.content.di.modules.ContentImageServiceModule;
import com.tortarix.support.route.di.modules.RouteActivityModule;
import com.tortarix.support.third.di.modules.WeChatActivityModule;
import com.tortarix.support.web.activity.WebActivity;
import com.tortarix.support.web.view.XTortarixWebView;

import dagger.Component;

@PerActivity
@Component(
        dependencies = {
                AppComponent.class
        },
        modules = {
                ActivityModule.class,
                RouteActivityModule.class,
                BackendActivityClientModule.class,
                ContentImageServiceModule.class,
                WeChatActivityModule.class
        }
)
public interface ActivityComponent {

    // Dagger injects by the declared type, so a subclass passed here only gets BaseActivity's
    // injected fields.
    void inject(final BaseActivity activity);

    void inject(final WebActivity webActivity);

    void inject(final XTortarixWebView xTortarixWebView);

    BaseActivity activity();

}
