// Stand-in for the IDE platform: a value that arrives later, or an error.
package org.jetbrains.concurrency;

import com.intellij.util.Consumer;
import com.intellij.util.Function;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The library's Promise also declares onProcessed and isSucceeded, which this stub lacks.
 */
public interface Promise<T> {
  enum State {PENDING, SUCCEEDED, REJECTED}

  State getState();

  Promise<T> done(Consumer<? super T> done);

  Promise<T> rejected(Consumer<? super Throwable> rejected);

  Promise<T> processed(Consumer<? super T> processed);

  Promise<T> onSuccess(java.util.function.Consumer<? super T> handler);

  Promise<T> onError(java.util.function.Consumer<? super Throwable> handler);

  <SUB_RESULT> Promise<SUB_RESULT> then(Function<? super T, ? extends SUB_RESULT> done);

  <SUB_RESULT> Promise<SUB_RESULT> thenAsync(Function<? super T, Promise<SUB_RESULT>> done);

  T blockingGet(int timeout, TimeUnit timeUnit) throws TimeoutException, ExecutionException;
}
