package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/**
 * Resolves members by hashed ids for the files that call members reflectively.
 * The member table these ids index is not part of this build, so resolving fails.
 */
public final class ReflectionHelper {
  private ReflectionHelper() {
  }

  /** No arguments, for a resolved method that takes none. */
  public static Object[] noArguments() {
    return new Object[0];
  }

  /** Packs the call arguments, in order, for a resolved method. */
  public static Object[] packArguments(Object... args) {
    return args;
  }

  /** Resolves the method with the given hashed id; the id table is not part of this build. */
  public static Method resolveMethod(long id, long key) {
    throw HiddenMemberTable.missing("method", id);
  }
}
