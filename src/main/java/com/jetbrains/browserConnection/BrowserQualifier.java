/*
 * Names the browser kinds a connector can declare it handles.
 */
package com.jetbrains.browserConnection;

public enum BrowserQualifier {
  CHROME,
  DARTIUM,
  FIREFOX,
  YANDEX,
  SAFARI,
  EXPLORER, OPERA
}
