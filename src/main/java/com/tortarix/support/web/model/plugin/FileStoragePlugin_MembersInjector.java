/*
 * Dagger members injector for FileStoragePlugin. Each injectMembers call takes a Retrofit from the
 * provider and assigns it straight to the protected retrofit field, which works because both
 * classes share a package.
 */
package com.tortarix.support.web.model.plugin;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FileStoragePlugin_MembersInjector implements MembersInjector<FileStoragePlugin> {
    private final Provider<Retrofit> retrofitProvider;

    public FileStoragePlugin_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<FileStoragePlugin> create(Provider<Retrofit> retrofitProvider) {
        return new FileStoragePlugin_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(FileStoragePlugin instance) {
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectRetrofit(FileStoragePlugin instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
