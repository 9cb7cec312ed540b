// Stand-in for the IDE platform: a URL split into scheme, authority, path and parameters.
package com.intellij.util;

public interface Url {
  String getScheme();

  String getAuthority();

  String getPath();

  /** The query and fragment, with their "?" or "#", or null. */
  String getParameters();

  boolean isInLocalFileSystem();

  String toExternalForm();

  String toDecodedForm();

  Url trimParameters();
}
