/*
 * Defers a consumer call: run() hands the stored runnable to the consumer, which decides when or
 * whether to run it.
 */
package com.intellij.ide.remote;

import java.util.function.Consumer;

/** Gives a runnable to a consumer when run. */
public final class ConsumerRunnable implements Runnable {
  private final Consumer<Runnable> consumer;
  private final Runnable value;

  @SuppressWarnings("unchecked")
  public ConsumerRunnable(Consumer consumer, Runnable value) {
    this.consumer = consumer;
    this.value = value;
  }

  @Override
  public void run() {
    consumer.accept(value);
  }
}
