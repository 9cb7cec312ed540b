// Stand-in for the IDE platform.
package com.intellij.openapi.util;

public class Pair<A, B> {
  public final A first;
  public final B second;
  public Pair(A first, B second) { this.first = first; this.second = second; }
  public static <A, B> Pair<A, B> create(A first, B second) { return new Pair<>(first, second); }
  public static <A, B> Pair<A, B> pair(A first, B second) { return new Pair<>(first, second); }
  /**
   * This stub makes a new pair on each call, while the platform returns one shared empty pair, so
   * equals holds but identity does not.
   */
  @SuppressWarnings("unchecked")
  public static <A, B> Pair<A, B> empty() { return (Pair<A, B>)new Pair<Object, Object>(null, null); }
  public static <T> T getFirst(Pair<T, ?> pair) { return pair == null ? null : pair.first; }
  public static <T> T getSecond(Pair<?, T> pair) { return pair == null ? null : pair.second; }
  public final A getFirst() { return first; }
  public final B getSecond() { return second; }
  @Override public boolean equals(Object o) {
    return o instanceof Pair && java.util.Objects.equals(first, ((Pair<?, ?>)o).first) && java.util.Objects.equals(second, ((Pair<?, ?>)o).second);
  }
  @Override public int hashCode() { return java.util.Objects.hash(first, second); }
  @Override public String toString() { return "<" + first + "," + second + ">"; }
}
