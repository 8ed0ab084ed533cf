package rx;

import rx.functions.Func1;

/**
 * Stand-in for RxJava 1.1's {@code Completable.CompletableTransformer}: rxlifecycle 0.6.1 (the
 * version whose ActivityLifecycleProvider API the shop-management module calls) implements it, but
 * the RxJava 1.3 the app builds on names it Completable.Transformer, so its lifecycle
 * transformers would not load. This supplies the type under its old binary name; the transformers
 * then run on RxJava 1.3 as before.
 */
public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
