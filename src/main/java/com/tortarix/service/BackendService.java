/*
 * Service that hosts the command backend. onCreate builds a Dagger component around this service
 * and injects commandBackendSystem, which onBind then returns as the binder. Because of this
 * order, onBind depends on onCreate having run first, which the service lifecycle guarantees. It
 * also turns on greenDAO's SQL and value logging for the process.
 */
package com.tortarix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tortarix.service.command.CommandBackendSystem;
import com.tortarix.service.di.components.BackendServiceComponent;
import com.tortarix.service.di.components.DaggerBackendServiceComponent;
import com.tortarix.service.di.modules.BackendContextModule;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

public class BackendService extends Service {
    @Inject
    CommandBackendSystem commandBackendSystem;

    BackendServiceComponent backendServiceComponent;
    @Override
    public void onCreate() {
        super.onCreate();
        // The service is passed twice to BackendContextModule: once as the context and once as the
        // service.
        backendServiceComponent = DaggerBackendServiceComponent.builder()
                .backendContextModule(new BackendContextModule(this, this))
                .build();
        backendServiceComponent.injectTo(this);

        // These are static greenDAO flags, so they log every query built in this process, not just
        // this service's queries.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client that binds gets the same injected CommandBackendSystem instance.
        return commandBackendSystem;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // itself is ignored here.
        return START_STICKY;
    }
}
