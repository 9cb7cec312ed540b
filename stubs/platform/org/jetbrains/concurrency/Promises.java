// Stand-in for the IDE platform: ready-made resolved and rejected promises.
package org.jetbrains.concurrency;

public final class Promises {
  private Promises() {
  }

  public static <T> Promise<T> resolvedPromise(T result) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.setResult(result);
    return promise;
  }

  public static <T> Promise<T> resolvedPromise() {
    return resolvedPromise(null);
  }

  /** Done when every promise is done (with null); rejected when one is rejected. */
  public static Promise<?> all(java.util.Collection<? extends Promise<?>> promises) {
    AsyncPromise<Object> result = new AsyncPromise<>();
    if (promises.isEmpty()) {
      result.setResult(null);
      return result;
    }
    java.util.concurrent.atomic.AtomicInteger left = new java.util.concurrent.atomic.AtomicInteger(promises.size());
    for (Promise<?> promise : promises) {
      promise.onSuccess(value -> {
        if (left.decrementAndGet() == 0) result.setResult(null);
      });
      promise.onError(result::setError);
    }
    return result;
  }

  public static <T> Promise<T> nullPromise() {
    return resolvedPromise(null);
  }

  public static <T> Promise<T> rejectedPromise() {
    return rejectedPromise(new RuntimeException("rejected"));
  }

  /** A promise that is already rejected because its work was cancelled. */
  public static <T> Promise<T> cancelledPromise() {
    return rejectedPromise(new java.util.concurrent.CancellationException());
  }

  public static <T> Promise<T> rejectedPromise(String error) {
    return rejectedPromise(new RuntimeException(error));
  }

  public static <T> Promise<T> rejectedPromise(Throwable error) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.setError(error);
    return promise;
  }
}
