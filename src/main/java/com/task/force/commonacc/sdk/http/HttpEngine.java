/*
 * Engines live in a static map keyed by service interface, so every getInstance call for one
 * interface shares an engine, its cache-hit set and its running requests. Both doHttpRequest
 * overloads wrap the listener in a subscriber and go through execute. execute builds the call
 * through a proxied service, puts the cached call in front once the api's class has had an answer,
 * and files the observer under the api's tag for cancel and cancelAll.
 */
package com.task.force.commonacc.sdk.http;

import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestMappingListener;
import com.task.force.commonacc.sdk.http.subscribers.CacheSubscriber;
import com.task.force.commonacc.sdk.http.subscribers.TaskForceCacheSubscriberWrapper;
import com.task.force.commonacc.sdk.http.subscribers.TaskForceRequestMappingSubscriber;
import com.task.force.commonacc.sdk.http.subscribers.TaskForceRequestSubscriber;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * One engine per Retrofit service interface. doHttpRequest builds the api's call from the service,
 * runs it on the io scheduler and hands the result to the listener on the main thread. A cached
 * api whose answer has been stored first gets the stored answer, then the network one.
 */
public class HttpEngine {
    private static final Map<Class<?>, HttpEngine> ENGINES = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Each emission observed on this scheduler is posted to the main looper, so the subscribers
     * run on the main thread.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);

    private final Class<?> serviceClass;
    /**
     * Not final: an engine first made without an interceptor takes the first non-null one that
     * getInstance is given later.
     */
    private Interceptor headerInterceptor;
    /**
     * Holds the class names of cached apis whose stream has emitted at least one item; the set
     * lives in memory only.
     */
    private final Set<String> cacheHits = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, CompositeDisposable> disposables = new ConcurrentHashMap<>();

    private HttpEngine(Class<?> serviceClass, Interceptor headerInterceptor) {
        this.serviceClass = serviceClass;
        this.headerInterceptor = headerInterceptor;
    }

    public static HttpEngine getInstance(Class<?> serviceClass) {
        return getInstance(serviceClass, null);
    }

    /**
     * Synchronized so two callers cannot make two engines for one interface; once an interceptor
     * is set, later ones are ignored and a null one never clears it.
     */
    public static synchronized HttpEngine getInstance(Class<?> serviceClass, Interceptor headerInterceptor) {
        HttpEngine engine = ENGINES.get(serviceClass);
        if (engine == null) {
            engine = new HttpEngine(serviceClass, headerInterceptor);
            ENGINES.put(serviceClass, engine);
        } else if (engine.headerInterceptor == null && headerInterceptor != null) {
            engine.headerInterceptor = headerInterceptor;
        }
        return engine;
    }

    @SuppressWarnings("unchecked")
    public void doHttpRequest(BaseApi api, HttpRequestListener listener) {
        execute(api, new TaskForceRequestSubscriber(api, listener, serviceClass));
    }

    @SuppressWarnings("unchecked")
    public void doHttpRequest(BaseApi api, HttpRequestMappingListener listener) {
        execute(api, new TaskForceRequestMappingSubscriber(api, listener, serviceClass));
    }

    /**
     * Forgets that the api's answer is stored, so its next request goes to the network only.
     */
    public void removeCacheHit(BaseApi api) {
        cacheHits.remove(cacheKey(api));
    }

    /**
     * Cancels the running requests made with apis of this tag.
     */
    public void cancel(String tag) {
        // The composite is removed before it is disposed, so a request started later with this tag
        // gets a fresh composite instead of a disposed one that would dispose it at once.
        CompositeDisposable composite = disposables.remove(tag);
        if (composite != null) {
            composite.dispose();
        }
    }

    public static void cancelAll() {
        for (HttpEngine engine : ENGINES.values()) {
            // Removing keys while iterating a ConcurrentHashMap key set is allowed, so calling
            // cancel inside this loop is fine.
            for (String tag : engine.disposables.keySet()) {
                engine.cancel(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void execute(final BaseApi api, CacheSubscriber subscriber) {
        final String key = cacheKey(api);
        // The proxy records the api's relative URL while getObservable builds the call; a null
        // observable means no request is made and the listener is never told.
        Observable network = api.getObservable(service(api, false));
        if (network == null) {
            return;
        }
        Observable observable;
        DisposableObserver observer;
        if (api.isCache() && cacheHits.contains(key)) {
            Observable cached = api.getObservable(service(api, true));
            // concat subscribes to the network call only after the cached one completes, so a
            // stored answer reaches the wrapper before the network one.
            observable = Observable.concat(cached, network);
            observer = new TaskForceCacheSubscriberWrapper(subscriber);
        } else {
            observable = network;
            observer = subscriber;
        }
        if (api.isCache()) {
            // Any item from either source marks the key, so after a first answer the api's next
            // request reads the cache first.
            observable = observable.doOnNext(o -> cacheHits.add(key));
        }
        CompositeDisposable composite = disposables.get(api.getTag());
        if (composite == null) {
            composite = new CompositeDisposable();
            disposables.put(api.getTag(), composite);
        }
        // Held only while running, so a finished request no longer keeps its listener.
        final CompositeDisposable running = composite;
        final DisposableObserver finalObserver = observer;
        // The observer is added before subscribing, so cancel(tag) called right after execute
        // returns still disposes this request.
        running.add(finalObserver);
        // The request runs on io once subscribed; doFinally takes the observer out of the
        // composite without disposing it, on complete, error or dispose.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .doFinally(() -> running.delete(finalObserver))
                .subscribe(finalObserver);
    }

    private String cacheKey(BaseApi api) {
        // Keyed by class, so two instances of one api class with different parameters share one
        // cache-hit flag.
        return api.getClass().getName();
    }

    /**
     * The Retrofit service for the api, wrapped so the relative URL of the method it calls is
     * recorded on the api.
     */
    private Object service(final BaseApi api, boolean fromCache) {
        final Object target = RetrofitFactory.getRetrofit(api, headerInterceptor, fromCache).create(serviceClass);
        return Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String url = relativeUrl(method);
                        if (url != null) {
                            // The URL is set before the call is made; if getObservable calls
                            // several service methods, the last one's URL stays.
                            api.setApiUrl(url);
                        }
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            // The cause is unwrapped so that callers see the service's own
                            // exception, not the reflection wrapper.
                            throw e.getCause();
                        }
                    }
                });
    }

    private static String relativeUrl(Method method) {
        // The first of the four HTTP annotations found wins; other methods, such as toString on
        // the proxy, give null and leave apiUrl unchanged.
        for (Annotation a : method.getAnnotations()) {
            if (a instanceof POST) return ((POST) a).value();
            if (a instanceof GET) return ((GET) a).value();
            if (a instanceof PUT) return ((PUT) a).value();
            if (a instanceof DELETE) return ((DELETE) a).value();
        }
        return null;
    }
}
