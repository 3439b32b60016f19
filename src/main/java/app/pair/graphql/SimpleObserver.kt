/*
 * An RxJava observer that ignores subscription, every emitted item, errors and completion alike.
 */
package app.pair.graphql

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SimpleObserver : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: Any) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
