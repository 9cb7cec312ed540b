/*
 * Implements the licence dialog's message interface with fixed answers. Every text getter returns
 * null, and so do the two object getters. The list getter gives an empty list, the boolean query
 * gives false, and the void calls do nothing. The two methods that take a String return that same
 * String. The source given at construction is only kept and handed back.
 */
package com.intellij.ide.P.P;

import com.intellij.ide.P.X;
import com.intellij.ide.P.m;
import com.intellij.ide.P.x;

import java.util.Collections;
import java.util.List;

/**
 * The default messages of the licence dialog. Its texts are the product's hidden strings, which
 * this commit does not hold: it gives no text and no answer.
 */
public class S implements x {
  /**
   * No method here reads this field; it exists only for getSource.
   */
  private final Object source;

  /**
   * The key argument is accepted but not stored.
   */
  public S(Object source, long key) {
    this.source = source;
  }

  public Object getSource() {
    return source;
  }

  @Override
  public m P_4(X item, long seed, boolean flag, boolean otherFlag) {
    return null;
  }

  @Override
  public boolean P(X item, boolean flag, boolean otherFlag, long seed) {
    return false;
  }

  @Override
  public void P(X item, long seed, boolean flag, boolean otherFlag) {
  }

  @Override
  public void P(long seed, X item) {
  }

  @Override
  public void P(X item, long seed, com.intellij.ide.P.i.p handler) {
  }

  @Override
  public List P(long seed, X item, com.intellij.P.l.l context) {
    // Returning an empty list rather than null lets callers iterate the result without first
    // checking for null.
    return Collections.emptyList();
  }

  @Override
  public String K(long seed, X item, boolean flag) {
    return null;
  }

  @Override
  public String P(X item, boolean flag, long seed) {
    return null;
  }

  @Override
  public String l(X item, long seed, boolean flag) {
    return null;
  }

  @Override
  public String k(long seed, X item, boolean flag) {
    return null;
  }

  @Override
  public String i(X item, long seed, boolean flag) {
    return null;
  }

  @Override
  public w P(long seed) {
    return null;
  }

  @Override
  public String K(long seed, X item) {
    return null;
  }

  @Override
  public String i(long seed, X item) {
    return null;
  }

  @Override
  public String k(X item, long seed) {
    return null;
  }

  @Override
  public String P(X item, long seed, String value) {
    // For example, "abc" comes back as "abc". A null value comes back as null, and the item and
    // seed are ignored.
    return value;
  }

  @Override
  public String P(long seed, String value) {
    return value;
  }
}
