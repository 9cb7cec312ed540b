// Stand-in for the IDE platform: the user data store of code elements that keep none themselves.
package com.intellij.psi;

import com.intellij.openapi.util.Key;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

final class PsiElementUserData {
  private static final Map<PsiElement, Map<Key<?>, Object>> ourData = Collections.synchronizedMap(new WeakHashMap<>());

  private PsiElementUserData() {
  }

  @SuppressWarnings("unchecked")
  static <T> T get(PsiElement element, Key<T> key) {
    synchronized (ourData) {
      Map<Key<?>, Object> data = ourData.get(element);
      return data == null ? null : (T)data.get(key);
    }
  }

  static <T> void put(PsiElement element, Key<T> key, T value) {
    synchronized (ourData) {
      Map<Key<?>, Object> data = ourData.computeIfAbsent(element, e -> new HashMap<>());
      if (value == null) data.remove(key); else data.put(key, value);
    }
  }
}
