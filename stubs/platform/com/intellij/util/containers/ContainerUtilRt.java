// Stand-in for the IDE platform: collection helpers.
package com.intellij.util.containers;

import java.util.ArrayList;

public final class ContainerUtilRt {
  private ContainerUtilRt() {
  }

  public static <T> ArrayList<T> newArrayList(Iterable<? extends T> elements) {
    ArrayList<T> list = new ArrayList<>();
    for (T element : elements) list.add(element);
    return list;
  }
}
