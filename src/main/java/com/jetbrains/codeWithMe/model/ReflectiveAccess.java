package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves members by hashed ids for the files that call members reflectively.
 * The member table these ids index is not part of this build, so resolving fails.
 */
public final class ReflectiveAccess {
  private ReflectiveAccess() {
  }

  /** No arguments, for a resolved method that takes none. */
  public static Object[] emptyArgs() {
    return new Object[0];
  }

  /** Resolves the field with the given hashed id; the id table is not part of this build. */
  public static Field field(long id, long key) {
    throw HiddenMemberTable.missing("field", id);
  }

  /** Packs the call arguments, in order, for a resolved method. */
  public static Object[] flagArgs(Object... args) {
    return args;
  }

  /** Packs the call arguments, in order, for a resolved method. */
  public static Object[] keyArgs(Object... args) {
    return args;
  }

  /** Resolves the method with the given hashed id; the id table is not part of this build. */
  public static Method method(long id, long key) {
    throw HiddenMemberTable.missing("method", id);
  }

  /** Packs the call arguments, in order, for a resolved method. */
  public static Object[] resolveArgs(Object... args) {
    return args;
  }

  /** Packs the call arguments, in order, for a resolved method. */
  public static Object[] runnableArgs(Object... args) {
    return args;
  }

  /** Packs the call arguments, in order, for a resolved method. */
  public static Object[] stringKeyArgs(Object... args) {
    return args;
  }

  /** Packs the call arguments, in order, for a resolved method. */
  public static Object[] stringPairArgs(Object... args) {
    return args;
  }
}
