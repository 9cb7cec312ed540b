// Stand-in for the IDE platform: a future completed by whoever computes its value.
package com.intellij.util.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FutureResult<T> implements Future<T> {
  private final CompletableFuture<T> myFuture = new CompletableFuture<>();

  /**
   * A second set or setException is ignored in this stub, while the platform's FutureResult throws
   * IllegalStateException.
   */
  public void set(T result) {
    myFuture.complete(result);
  }

  public void setException(Throwable e) {
    myFuture.completeExceptionally(e);
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return myFuture.cancel(mayInterruptIfRunning);
  }

  @Override
  public boolean isCancelled() {
    return myFuture.isCancelled();
  }

  @Override
  public boolean isDone() {
    return myFuture.isDone();
  }

  @Override
  public T get() throws InterruptedException, ExecutionException {
    return myFuture.get();
  }

  @Override
  public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return myFuture.get(timeout, unit);
  }
}
