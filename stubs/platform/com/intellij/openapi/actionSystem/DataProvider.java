// Stand-in for the IDE platform: a source of data context values by name.
package com.intellij.openapi.actionSystem;

public interface DataProvider {
  Object getData(String dataId);
}
