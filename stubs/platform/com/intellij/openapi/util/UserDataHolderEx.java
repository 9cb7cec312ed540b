// Stand-in for the IDE platform: user data with an atomic put-if-absent.
package com.intellij.openapi.util;

public interface UserDataHolderEx extends UserDataHolder {
  <T> T putUserDataIfAbsent(Key<T> key, T value);
}
