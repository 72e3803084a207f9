/*
 * Binds to BackendService and publishes its command interface to observers.
 * startLoadCommandSystemInterface starts and binds the service on the main thread.
 * onServiceConnected then pushes the binder-wrapped interface into a BehaviorSubject, and a
 * disconnect pushes null. commandInterface starts loading if nothing has been published yet, and
 * filters out null, so subscribers wait until a live interface exists.
 */
package com.tortarix.service.command;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tortarix.service.BackendService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class CommandBackendSystemConnection implements ServiceConnection {
    final Context context;
    /**
     * A BehaviorSubject replays its latest interface to each new subscriber, so callers that
     * subscribe after connecting still get it.
     */
    final BehaviorSubject<ICommandSystemInterface> commandSystemInterface;
    public CommandBackendSystemConnection(Context context) {
        this.context = context;
        this.commandSystemInterface = BehaviorSubject.create();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Clearing the flag here lets a later start call bind again once a connection has arrived.
        connecting = false;
        this.commandSystemInterface.onNext(CommandBackendSystem.asInterface(iBinder));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.commandSystemInterface.onNext(null);
    }

    boolean connecting = false;
    /**
     * The synchronized flag check drops repeat calls that arrive while a start is already pending
     * on the main thread.
     */
    public synchronized void startLoadCommandSystemInterface() {
        if(connecting) return;
        connecting = true;

        // subscribeOn(mainThread) runs the start and bind as a task on the main looper, so this
        // method returns before binding happens.
        rx.Observable.just(this).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CommandBackendSystemConnection>() {
            @Override
            public void call(CommandBackendSystemConnection bind) {
                Intent backendServiceIntent = new Intent(CommandBackendSystemConnection.this.context, BackendService.class);
                CommandBackendSystemConnection.this.context.startService(backendServiceIntent);
                // startService plus BIND_AUTO_CREATE keeps the service running on its own; it does
                // not depend only on this binding.
                CommandBackendSystemConnection.this.context.bindService(backendServiceIntent, bind, Context.BIND_AUTO_CREATE);
                connecting = false;
            }
        });
    }

    public Observable<ICommandSystemInterface> commandInterface() {
        if(!commandSystemInterface.hasValue()) {
            startLoadCommandSystemInterface();
        }
        return commandSystemInterface.filter(new Func1<ICommandSystemInterface, Boolean>() {
            @Override
            public Boolean call(ICommandSystemInterface commandSystemInterface) {
                 // Null marks a disconnect. Filtering it out makes limit(1) callers in
                 // CommandQueue wait for the next real interface instead of getting null.
                 return commandSystemInterface != null;
            }
        });
    }
}
