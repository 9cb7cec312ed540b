// Stand-in for the IDE platform.
package com.intellij.util;

/**
 * Storage is a plain ArrayList, without the platform's compact form for zero or one element.
 */
public class SmartList<E> extends java.util.ArrayList<E> {
  public SmartList() { }
  public SmartList(E element) { add(element); }
  public SmartList(java.util.Collection<? extends E> elements) { super(elements); }
}
