// Stand-in for the IDE platform: a function of one value.
package com.intellij.util;

public interface Function<Param, Result> {
  Result fun(Param param);
}
