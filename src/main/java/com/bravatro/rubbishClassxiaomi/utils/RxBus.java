/*
 * Acts as a process-wide event bus. post pushes any object into one serialized PublishSubject.
 * Each addSubscription filters that stream by class, delivers matches to the handler on the
 * Android main thread, and files the Disposable under an owner key. unSubscribe(owner) disposes
 * everything filed under that key in one call.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;

public class RxBus {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RxBus rxBus = null;
    /**
     * toSerialized lets post be called from several threads at once. A PublishSubject hands
     * subscribers only events posted after they subscribe.
     */
    private Subject<Object> subject = PublishSubject.create().toSerialized();
    private HashMap<Object, CompositeDisposable> subscription;

    public static RxBus getInstance() {
        if (rxBus == null) {
            synchronized (RxBus.class) {
                if (rxBus == null) {
                    rxBus = new RxBus();
                }
            }
        }
        return rxBus;
    }

    public void post(Object o) {
        subject.onNext(o);
    }

    private <T> Flowable<T> getObservable(Class<T> type) {
        // ofType passes only instances of type, subclasses included. BUFFER queues items a slow
        // consumer has not yet taken.
        return subject.toFlowable(BackpressureStrategy.BUFFER).ofType(type);
    }

    private <T> Disposable doSubscribe(Class<T> type, Consumer<T> next, Consumer<Throwable> error) {
        return getObservable(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error);
    }

    public <T> void addSubscription(Object o, Class<T> type, Consumer<T> next, Consumer<Throwable> error) {
        if (subscription == null) {
            subscription = new HashMap<>();
        }
        // Entries are keyed by the owner itself, so two live instances of one class keep
        // separate entries.
        if (subscription.get(o) != null) {
            subscription.get(o).add(doSubscribe(type, next, error));
        } else {
            CompositeDisposable disposable = new CompositeDisposable();
            disposable.add(doSubscribe(type, next, error));
            subscription.put(o, disposable);
        }
    }
    public void unSubscribe(Object o) {
        if (subscription == null) {
            return;
        }
        if (!subscription.containsKey(o)) {
            return;
        }
        if (subscription.get(o) != null) {
            subscription.get(o).dispose();
        }
        subscription.remove(o);
    }
}
