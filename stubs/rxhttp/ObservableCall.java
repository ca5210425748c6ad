// Stand-in for RxHttp's request Observable (what toObservable* return): each subscription sends the request,
// on Schedulers.io() unless syncRequest() asked for the subscribing thread; disposing cancels the call.
package rxhttp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Response;
import rxhttp.wrapper.entity.Progress;

public class ObservableCall<T> extends Observable<T> {
    interface Reader<T> {
        T read(Response response, Consumer<Progress> progress) throws Throwable;
    }

    final RxHttp http;
    final Reader<T> reader;
    private final Consumer<Progress> progress;
    private final boolean async;

    ObservableCall(RxHttp http, Reader<T> reader, Consumer<Progress> progress, boolean async) {
        this.http = http;
        this.reader = reader;
        this.progress = progress;
        this.async = async;
    }

    /** The request runs on the thread that subscribes. */
    public ObservableCall<T> syncRequest() {
        return new ObservableCall<>(http, reader, progress, false);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable<T> call = Observable.create(emitter -> {
            T result;
            try {
                Call c = http.newCall();
                emitter.setCancellable(c::cancel);
                try (Response response = c.execute()) {
                    result = reader.read(response, progress);
                }
            } catch (Throwable e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(result);
            emitter.onComplete();
        });
        (async ? call.subscribeOn(Schedulers.io()) : call).subscribe(observer);
    }
}
