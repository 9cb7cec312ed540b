package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves members by hashed ids for the files that call members reflectively.
 * The member table these ids index is not part of this build, so resolving fails.
 */
public final class p {
  private p() {
  }

  /** Packs the call arguments, in order, for a resolved method. */
  public static Object[] a(Object... args) {
    return args;
  }

  /** No arguments, for a resolved method that takes none. */
  public static Object[] d() {
    return new Object[0];
  }

  /** Resolves the field with the given hashed id; the id table is not part of this build. */
  public static Field c(long id, long key) {
    throw HiddenMemberTable.missing("field", id);
  }

  /** Resolves the method with the given hashed id; the id table is not part of this build. */
  public static Method d(long id, long key) {
    throw HiddenMemberTable.missing("method", id);
  }
}
