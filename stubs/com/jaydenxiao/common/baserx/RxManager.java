// Stand-in for the common module's RxManager: a process-wide event bus on rxjava 1 subjects. on(name, action)
// subscribes this manager to the named event (delivered on the Android main looper); post(name, content) reaches
// every subscriber of that name in the process; clear() ends this manager's subscriptions.
package com.jaydenxiao.common.baserx;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class RxManager {
    private static final Map<Object, Subject<Object, Object>> SUBJECTS = new HashMap<>();
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private static Subject<Object, Object> subject(Object name) {
        synchronized (SUBJECTS) {
            Subject<Object, Object> subject = SUBJECTS.get(name);
            if (subject == null) {
                subject = new SerializedSubject<>(PublishSubject.create());
                SUBJECTS.put(name, subject);
            }
            return subject;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, final Action1<T> action) {
        mSubscriptions.add(subject(eventName).observeOn(MAIN).subscribe(new Action1<Object>() {
            @Override
            public void call(Object content) {
                action.call((T) content);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    public void post(Object tag, Object content) {
        subject(tag).onNext(content);
    }

    public void clear() {
        mSubscriptions.clear();
    }
}
