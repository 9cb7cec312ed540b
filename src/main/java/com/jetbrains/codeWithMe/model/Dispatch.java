package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves members by hashed ids for the files that call members reflectively.
 * The member table these ids index is not part of this build, so resolving fails.
 */
public final class Dispatch {
  private Dispatch() {
  }

  /** Packs the call arguments, in order, for a resolved method. */
  public static Object[] args(Object... args) {
    return args;
  }

  /** Resolves the field with the given hashed id; the id table is not part of this build. */
  public static Field field(long id, long key) {
    throw HiddenMemberTable.missing("field", id);
  }

  /** Resolves the method with the given hashed id; the id table is not part of this build. */
  public static Method method(long id, long key) {
    throw HiddenMemberTable.missing("method", id);
  }

  /** No arguments, for a resolved method that takes none. */
  public static Object[] noArgs() {
    return new Object[0];
  }
}
