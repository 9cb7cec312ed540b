// Stand-in for the IDE platform.
package com.intellij.openapi.util;

/**
 * Unlike the platform's Trinity, this stub does not override equals or hashCode, so two instances
 * holding equal values are not equal.
 */
public class Trinity<A, B, C> {
  public final A first;
  public final B second;
  public final C third;

  public Trinity(A first, B second, C third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public static <A, B, C> Trinity<A, B, C> create(A first, B second, C third) {
    return new Trinity<>(first, second, third);
  }

  public A getFirst() { return first; }
  public B getSecond() { return second; }
  public C getThird() { return third; }
}
