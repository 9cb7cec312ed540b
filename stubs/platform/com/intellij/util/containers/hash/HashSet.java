// Stand-in for the IDE platform: the platform's hash set.
package com.intellij.util.containers.hash;

public class HashSet<E> extends java.util.HashSet<E> {
  public HashSet() {
  }
}
