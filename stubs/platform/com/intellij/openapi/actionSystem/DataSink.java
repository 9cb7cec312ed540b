// Stand-in for the IDE platform: where a UI component puts its data (by data key) for actions.
package com.intellij.openapi.actionSystem;

public interface DataSink {
  /** Puts [data] under [key]; null puts nothing. */
  <T> void set(DataKey<T> key, T data);
}
