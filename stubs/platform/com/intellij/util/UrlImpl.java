// Stand-in for the IDE platform: a URL of scheme, authority, path and parameters.
package com.intellij.util;

import java.util.Objects;

public final class UrlImpl implements Url {
  private final String myScheme;
  private final String myAuthority;
  private final String myPath;
  private final String myParameters;

  public UrlImpl(String scheme, String authority, String path, String parameters) {
    myScheme = scheme;
    myAuthority = authority;
    myPath = path == null ? "" : path;
    myParameters = parameters == null || parameters.isEmpty() ? null : parameters;
  }

  public UrlImpl(String path) {
    this(null, null, path, null);
  }

  @Override public String getScheme() { return myScheme; }

  @Override public String getAuthority() { return myAuthority; }

  @Override public String getPath() { return myPath; }

  @Override public String getParameters() { return myParameters; }

  @Override
  public boolean isInLocalFileSystem() {
    return "file".equals(myScheme) || myScheme == null;
  }

  @Override
  public String toDecodedForm() {
    StringBuilder builder = new StringBuilder();
    if (myScheme != null) builder.append(myScheme).append(myAuthority == null ? ":" : "://");
    if (myAuthority != null) builder.append(myAuthority);
    builder.append(myPath);
    if (myParameters != null) builder.append(myParameters);
    return builder.toString();
  }

  @Override
  public String toExternalForm() {
    // Only spaces are percent-encoded here; every other character is passed through as written.
    return toDecodedForm().replace(" ", "%20");
  }

  @Override
  public Url trimParameters() {
    return myParameters == null ? this : new UrlImpl(myScheme, myAuthority, myPath, null);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof UrlImpl && Objects.equals(toExternalForm(), ((UrlImpl)o).toExternalForm());
  }

  @Override
  public int hashCode() {
    return toExternalForm().hashCode();
  }

  @Override
  public String toString() {
    return toExternalForm();
  }
}
