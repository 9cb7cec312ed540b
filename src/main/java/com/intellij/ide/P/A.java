package com.intellij.ide.P;

import kotlinx.coroutines.CoroutineScope;

/** Launches the licence work of a thin client in its coroutine scope. */
public interface A {
  CoroutineScope P();

  void P_3();
}
