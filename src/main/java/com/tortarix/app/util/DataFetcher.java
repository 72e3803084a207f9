package com.tortarix.app.util;

import com.google.gson.Gson;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Fetching data asynchronously
 * and save the result to local storage.
 * @param <T> type of the fetched data
 */

public abstract class DataFetcher<T> {

    /**
     * Replays the latest data to new subscribers; load() only reads storage while it holds no
     * value.
     */
    private BehaviorSubject<T> dataNotify = BehaviorSubject.create();

    /**
     * Indicate updated time
     */
    private BehaviorSubject<Number> updatedAtNotify = BehaviorSubject.create();

    /**
     * A flag that indicate that the fetch loading progress is still in progress
     */
    private PublishSubject<Boolean> loadingNotify = PublishSubject.create();

    /**
     * Stays 0 until something is saved or loaded.
     */
    private long updatedAt;

    private JLocalStorage jLocalStorage;

    protected Gson gson = new Gson();

    public DataFetcher(JLocalStorage jLocalStorage) {
        this.jLocalStorage = jLocalStorage;
    }

    /**
     * Stored form: the fetch time in milliseconds plus the data as JSON from toJSON.
     */
    private class SavedData {
        long updatedAt;
        String rawString;
    }

    /**
     * Fetch & save & output the data.
     * @return .
     */

    public Observable<T> fetch(){
        // Round trip through JSON, so subscribers get what fromJSON builds from the saved text,
        // not the remote object itself.
        return fetchSavedData()
                .map(new Func1<SavedData, T>() {
                    @Override
                    public T call(SavedData savedData) {
                        return fromJSON(savedData.rawString);
                    }
                })
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T data) {
                        dataNotify.onNext(data);
                        return data;
                    }
                });
    }

    /**
     * Fetch from remote site
     * then saved to local storage.
     * @return .
     */

    public Observable<SavedData> fetchSavedData() {
        return remoteFetch()
                .map(new Func1<T, SavedData>() {
                    @Override
                    public SavedData call(T data) {
                        SavedData savedData = new SavedData();
                        // Save time on this device, not a time reported by the remote site.
                        savedData.updatedAt = System.currentTimeMillis();
                        savedData.rawString = toJSON(data);
                        return savedData;
                    }
                })
                .map(new Func1<SavedData, SavedData>() {
                    @Override
                    public SavedData call(SavedData savedData) {
                        Gson gson = new Gson();
                        // The storage write runs inside map, on whatever thread the remote
                        // observable emits on.
                        jLocalStorage.save(getKey(), gson.toJson(savedData));
                        // Set after the save, so getUpdatedAt matches what storage holds.
                        updatedAt = savedData.updatedAt;
                        updatedAtNotify.onNext(savedData.updatedAt);
                        return savedData;
                    }
                });
    }

    /**
     * Load from local storage.
     * If local storage has no data,
     * then fetch from remote site.
     * @return .
     */

    public Observable<T> load() {
        // Returns dataNotify at once; the value arrives later from storage or a remote fetch.
        if(!dataNotify.hasValue()) {
            jLocalStorage.observableGet(getKey())
                    .map(new Func1<String, SavedData>() {
                        @Override
                        public SavedData call(String s) {
                            // Null means nothing stored under this key, which triggers a remote
                            // fetch below.
                            if (s != null) {
                                return new Gson().fromJson(s, SavedData.class);
                            } else {
                                return null;
                            }
                        }
                    })
                    .flatMap(new Func1<SavedData, Observable<SavedData>>() {
                        @Override
                        public Observable<SavedData> call(SavedData data) {
                            if (data == null) {
                                // Saves the fetched data and updates the timestamp before onNext
                                // repeats that update.
                                return fetchSavedData();
                            }else{
                                return Observable.just(data);
                            }
                        }
                    }).subscribe(new Subscriber<SavedData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An error ends the current subject, so a fresh one takes its place for later
                    // fetch or load calls.
                    BehaviorSubject<T> failed = dataNotify;
                    dataNotify = BehaviorSubject.create();
                    failed.onError(e);
                }

                @Override
                public void onNext(SavedData s) {
                    updatedAt = s.updatedAt;
                    updatedAtNotify.onNext(s.updatedAt);
                    dataNotify.onNext(fromJSON(s.rawString));
                }
            });
        }
        return dataNotify;
    }

    protected abstract String getKey();

    public abstract Observable<T> remoteFetch();

    public abstract String toJSON(T data);

    public abstract T fromJSON(String rawString);

    /**
     * Get updated at time.
     * @return time of the last update in milliseconds
     */
    public long getUpdatedAt() {
        return updatedAt;
    }

    public BehaviorSubject<Number> getUpdatedAtNotify() {
        return updatedAtNotify;
    }
}
