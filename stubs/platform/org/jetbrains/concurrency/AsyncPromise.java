// Stand-in for the IDE platform: a promise that is resolved or rejected by its owner.
package org.jetbrains.concurrency;

import com.intellij.util.Consumer;
import com.intellij.util.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AsyncPromise<T> implements Promise<T> {
  private State state = State.PENDING;
  private T result;
  private Throwable error;
  private final List<java.util.function.Consumer<? super T>> doneHandlers = new ArrayList<>();
  private final List<java.util.function.Consumer<? super Throwable>> rejectedHandlers = new ArrayList<>();

  @Override
  public synchronized State getState() {
    return state;
  }

  public boolean isDone() {
    return getState() != State.PENDING;
  }

  public boolean setResult(T value) {
    List<java.util.function.Consumer<? super T>> handlers;
    synchronized (this) {
      if (state != State.PENDING) return false;
      result = value;
      state = State.SUCCEEDED;
      handlers = new ArrayList<>(doneHandlers);
      doneHandlers.clear();
      rejectedHandlers.clear();
      notifyAll();
    }
    // A handler that throws here escapes setResult and stops the later handlers, unlike the
    // library, where a handler's error does not reach the caller that resolves the promise.
    for (java.util.function.Consumer<? super T> handler : handlers) handler.accept(value);
    return true;
  }

  /** Gives up the promise: it is rejected with a cancellation. */
  public boolean cancel() {
    return setError(new java.util.concurrent.CancellationException());
  }

  /**
   * The library builds its own message error type here, not a plain RuntimeException.
   */
  public boolean setError(String message) {
    return setError(new RuntimeException(message));
  }

  public boolean setError(Throwable value) {
    List<java.util.function.Consumer<? super Throwable>> handlers;
    synchronized (this) {
      if (state != State.PENDING) return false;
      error = value;
      state = State.REJECTED;
      handlers = new ArrayList<>(rejectedHandlers);
      doneHandlers.clear();
      rejectedHandlers.clear();
      notifyAll();
    }
    for (java.util.function.Consumer<? super Throwable> handler : handlers) handler.accept(value);
    return true;
  }

  @Override
  public Promise<T> onSuccess(java.util.function.Consumer<? super T> handler) {
    boolean now;
    synchronized (this) {
      now = state == State.SUCCEEDED;
      if (state == State.PENDING) doneHandlers.add(handler);
    }
    // Obsolete handlers still run here, while the library skips an Obsolescent handler whose
    // isObsolete is true.
    if (now) handler.accept(result);
    return this;
  }

  @Override
  public Promise<T> onError(java.util.function.Consumer<? super Throwable> handler) {
    boolean now;
    synchronized (this) {
      now = state == State.REJECTED;
      if (state == State.PENDING) rejectedHandlers.add(handler);
    }
    if (now) handler.accept(error);
    return this;
  }

  @Override
  public Promise<T> done(Consumer<? super T> done) {
    return onSuccess(done::consume);
  }

  @Override
  public Promise<T> rejected(Consumer<? super Throwable> rejected) {
    return onError(rejected::consume);
  }

  @Override
  public Promise<T> processed(Consumer<? super T> processed) {
    onSuccess(processed::consume);
    return onError(e -> processed.consume(null));
  }

  @Override
  public <SUB_RESULT> Promise<SUB_RESULT> then(Function<? super T, ? extends SUB_RESULT> done) {
    AsyncPromise<SUB_RESULT> promise = new AsyncPromise<>();
    onSuccess(value -> {
      try {
        promise.setResult(done.fun(value));
      }
      catch (Throwable e) {
        promise.setError(e);
      }
    });
    onError(promise::setError);
    return promise;
  }

  @Override
  public <SUB_RESULT> Promise<SUB_RESULT> thenAsync(Function<? super T, Promise<SUB_RESULT>> done) {
    AsyncPromise<SUB_RESULT> promise = new AsyncPromise<>();
    onSuccess(value -> {
      try {
        done.fun(value).onSuccess(promise::setResult).onError(promise::setError);
      }
      catch (Throwable e) {
        promise.setError(e);
      }
    });
    onError(promise::setError);
    return promise;
  }

  @Override
  public synchronized T blockingGet(int timeout, TimeUnit timeUnit) throws TimeoutException, ExecutionException {
    long end = System.nanoTime() + timeUnit.toNanos(timeout);
    while (state == State.PENDING) {
      long left = end - System.nanoTime();
      if (left <= 0) throw new TimeoutException();
      try {
        TimeUnit.NANOSECONDS.timedWait(this, left);
      }
      catch (InterruptedException e) {
        throw new ExecutionException(e);
      }
    }
    if (state == State.REJECTED) throw new ExecutionException(error);
    return result;
  }
}
