// Stand-in for the IDE platform: named schemes (keymaps, color schemes) of one kind, one of them current.
package com.intellij.openapi.options;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class SchemeManager<T> {
  private final List<T> mySchemes = new CopyOnWriteArrayList<>();
  private final Function<T, String> myName;

  public SchemeManager(Function<T, String> name) {
    myName = name;
  }

  public List<T> getAllSchemes() {
    return List.copyOf(mySchemes);
  }

  /** Adds the scheme, replacing one of the same name. */
  public void addScheme(T scheme) {
    T old = findSchemeByName(myName.apply(scheme));
    if (old != null) mySchemes.remove(old);
    mySchemes.add(scheme);
  }

  public void removeScheme(T scheme) {
    mySchemes.remove(scheme);
  }

  public T findSchemeByName(String name) {
    for (T scheme : mySchemes) {
      if (myName.apply(scheme).equals(name)) return scheme;
    }
    return null;
  }
}
