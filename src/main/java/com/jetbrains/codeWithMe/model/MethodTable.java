package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/**
 * Resolves members by hashed ids for the files that call members reflectively.
 * The member table these ids index is not part of this build, so resolving fails.
 */
public final class MethodTable {
  private MethodTable() {
  }

  /** Packs the call arguments, in order, for a resolved method. */
  public static Object[] argsOf(Object... args) {
    return args;
  }

  /** No arguments, for a resolved method that takes none. */
  public static Object[] emptyArgs() {
    return new Object[0];
  }

  /** Resolves the method with the given hashed id; the id table is not part of this build. */
  public static Method lookup(long id, long key) {
    throw HiddenMemberTable.missing("method", id);
  }
}
