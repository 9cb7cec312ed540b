// Stand-in for the IDE platform: something that can be disposed of.
package com.intellij.openapi;

@FunctionalInterface
public interface Disposable {
  void dispose();

  interface Default extends Disposable {
    @Override
    default void dispose() {}
  }
}
