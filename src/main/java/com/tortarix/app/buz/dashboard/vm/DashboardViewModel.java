/*
 * Supplies a DataFetcher with what it needs for a list of Dashboard objects: Gson conversion both
 * ways, a remote source from the DashboardApi Retrofit service, and a storage key. The key and the
 * API client are both fixed in the constructor, so one instance uses a single key for its whole
 * life. The JLocalStorage passed in goes straight to the DataFetcher constructor.
 */
package com.tortarix.app.buz.dashboard.vm;

import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.tortarix.app.buz.dashboard.api.DashboardApi;
import com.tortarix.app.buz.dashboard.model.Dashboard;
import com.tortarix.app.buz.dashboard.model.DashboardItem;
import com.tortarix.app.util.DataFetcher;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.model.AppSessionManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class DashboardViewModel extends DataFetcher<List<Dashboard>> {

  private DashboardApi dashboardApi;
  private String key;
  private BehaviorSubject<List<DashboardItem>> dashboardNotify = BehaviorSubject.create();
  private ObservableField<String> updateText = new ObservableField<>();
  public DashboardViewModel(
      AppSessionManager appSessionManager,
      Retrofit mainRetrofit,
      JLocalStorage jLocalStorage) {
    super(jLocalStorage);
    // Falls back to "unknown" when the session, its context info or its user is missing, so all
    // such sessions share one key.
    String userId = "unknown";
    if (appSessionManager.getAppSession() != null && appSessionManager.getAppSession()
        .getContextInfo() != null && appSessionManager.getAppSession().getContextInfo()
        .getUser() != null) {
      userId = appSessionManager.getAppSession().getContextInfo().getUser().getId().toString();
    }
    Date date = new Date(System.currentTimeMillis());
    // cache key is per user and per day
    key = String.format("dashboard_user2_%s_%s", userId, new SimpleDateFormat("yyyyMMdd").format
        (date));
    dashboardApi = mainRetrofit.create(DashboardApi.class);
  }

  /**
   * Adds the subscription to the caller's list, so whoever owns that list can unsubscribe it.
   */
  public void activityResume(final List<Subscription> subscriptions) {
      subscriptions.add(getUpdatedAtNotify().subscribe(new Action1<Number>() {
          @Override
          public void call(Number update_at) {
          }
      }));
    }

  @Override
  public String toJSON(List<Dashboard> obj) {
    return new Gson().toJson(obj);
  }

  @Override
  public List<Dashboard> fromJSON(String text) {
    // Arrays.asList yields a fixed-size list backed by the parsed array, so entries cannot be
    // added or removed.
    return Arrays.asList(new Gson().fromJson(text, Dashboard[].class));
  }

  @Override
  public Observable<List<Dashboard>> remoteFetch() {
    return dashboardApi.loadDashboards();
  }

  @Override
  protected String getKey() {
    return key;
  }

  public ObservableField<String> getUpdateText() {
    return updateText;
  }



}
