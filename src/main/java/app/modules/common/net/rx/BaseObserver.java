package app.modules.common.net.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer whose callbacks do nothing; subclasses override the ones they need. */
public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
