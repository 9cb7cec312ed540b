// Stand-in for the IDE platform: something that carries user data under typed keys.
package com.intellij.openapi.util;

public interface UserDataHolder {
  <T> T getUserData(Key<T> key);

  <T> void putUserData(Key<T> key, T value);
}
