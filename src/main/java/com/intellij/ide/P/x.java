/*
 * Declares the calls the licence dialog makes for a licence item. These are text lookups, a raw
 * list, a yes-or-no query, notifications without results, and two calls that take a String value
 * and return a String. S answers all of them with fixed values.
 */
package com.intellij.ide.P;

import java.util.List;

/** The messages and answers of the licence dialog for a licence item. */
public interface x {
  m P_4(X item, long seed, boolean flag, boolean otherFlag);

  boolean P(X item, boolean flag, boolean otherFlag, long seed);

  void P(X item, long seed, boolean flag, boolean otherFlag);

  void P(long seed, X item);

  void P(X item, long seed, com.intellij.ide.P.i.p handler);

  /**
   * The signature uses a raw List, so the element type is not fixed and callers must cast.
   */
  List P(long seed, X item, com.intellij.P.l.l context);

  String K(long seed, X item, boolean flag);

  String P(X item, boolean flag, long seed);

  String l(X item, long seed, boolean flag);

  String k(long seed, X item, boolean flag);

  String i(X item, long seed, boolean flag);

  com.intellij.ide.P.P.w P(long seed);

  String K(long seed, X item);

  String i(long seed, X item);

  String k(X item, long seed);

  String P(X item, long seed, String value);

  String P(long seed, String value);
}
