// Stand-in for RxLife for RxJava3 (com.rxjava.rxlife.RxLife): toMain(owner | view) gives a converter for
// Observable, Single and Completable that delivers on the main thread and disposes the subscription, without
// further events, when the LifecycleOwner reaches ON_DESTROY or the View is detached from its window.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableConverter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleConverter;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Each converted stream is deferred, so every subscription gets its own Scope: doOnSubscribe binds
 * it, registering the lifecycle or attach-state listener on the main thread, and doFinally
 * unregisters it after completion, error or disposal. A Scope whose subscription is already
 * disposed when its attach runs registers nothing.
 */
public final class RxLife {
    private RxLife() {
    }

    public static <T> Converter<T> toMain(LifecycleOwner owner) {
        return new Converter<>(() -> new OwnerScope(owner.getLifecycle()));
    }

    public static <T> Converter<T> toMain(View view) {
        return new Converter<>(() -> new ViewScope(view));
    }

    public static final class Converter<T> implements ObservableConverter<T, Observable<T>>,
            SingleConverter<T, Single<T>>, CompletableConverter<Completable> {
        private final ScopeFactory scopes;

        Converter(ScopeFactory scopes) {
            this.scopes = scopes;
        }

        @Override
        public @NonNull Observable<T> apply(@NonNull Observable<T> upstream) {
            return Observable.defer(() -> {
                Scope scope = scopes.create();
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(scope::bind).doFinally(scope::unbind);
            });
        }

        @Override
        public @NonNull Single<T> apply(@NonNull Single<T> upstream) {
            return Single.defer(() -> {
                Scope scope = scopes.create();
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(scope::bind).doFinally(scope::unbind);
            });
        }

        @Override
        public @NonNull Completable apply(@NonNull Completable upstream) {
            return Completable.defer(() -> {
                Scope scope = scopes.create();
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(scope::bind).doFinally(scope::unbind);
            });
        }
    }

    interface ScopeFactory {
        Scope create();
    }

    /** One subscription's tie to its owner; listener calls go to the main thread. */
    abstract static class Scope {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        Disposable disposable;

        void bind(Disposable d) {
            disposable = d;
            onMain(this::attach);
        }

        void unbind() {
            onMain(this::detach);
        }

        abstract void attach();

        abstract void detach();

        private static void onMain(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) r.run();
            else MAIN.post(r);
        }
    }

    static final class OwnerScope extends Scope implements LifecycleEventObserver {
        private final Lifecycle lifecycle;

        OwnerScope(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        @Override
        void attach() {
            if (disposable.isDisposed()) return;
            // an owner already destroyed sends no more events: the call made from onDestroy goes on
            if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) lifecycle.addObserver(this);
        }

        @Override
        void detach() {
            lifecycle.removeObserver(this);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposable.dispose();
                detach();
            }
        }
    }

    static final class ViewScope extends Scope implements View.OnAttachStateChangeListener {
        private final View view;

        ViewScope(View view) {
            this.view = view;
        }

        @Override
        void attach() {
            if (!disposable.isDisposed()) view.addOnAttachStateChangeListener(this);
        }

        @Override
        void detach() {
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull View v) {
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull View v) {
            disposable.dispose();
            detach();
        }
    }
}
