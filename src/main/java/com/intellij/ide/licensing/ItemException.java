package com.intellij.ide.licensing;

import com.intellij.licensing.api.Callback;

/** Something that hands its licence events to a receiver. */
public interface ItemException {
  void dispatch(long key, Callback receiver) throws WrappedException;
}
