// Stand-in for the IDE platform: the user data store of code elements that keep none themselves.
package com.intellij.psi;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

final class PsiElementUserData {
  private static final Map<PsiElement, UserDataHolderBase> ourData = Collections.synchronizedMap(new WeakHashMap<>());

  private PsiElementUserData() {
  }

  static <T> T get(PsiElement element, Key<T> key) {
    UserDataHolderBase data = ourData.get(element);
    return data == null ? null : data.getUserData(key);
  }

  static <T> void put(PsiElement element, Key<T> key, T value) {
    ourData.computeIfAbsent(element, e -> new UserDataHolderBase()).putUserData(key, value);
  }
}
