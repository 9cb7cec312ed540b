// Stand-in for the IDE platform: makes URLs from text.
package com.intellij.util;

import java.net.URI;
import java.net.URISyntaxException;

public final class Urls {
  private Urls() {
  }

  /** Parses an encoded URL; throws if it is not one. */
  public static Url newFromEncoded(String url) {
    Url result = parseEncoded(url);
    if (result == null) throw new IllegalArgumentException("Not a URL: " + url);
    return result;
  }

  /** A URL of the scheme and path, with no authority. */
  public static Url newUri(String scheme, String path) {
    return new UrlImpl(scheme, null, path, null);
  }

  public static Url newUrl(String scheme, String authority, String path) {
    return new UrlImpl(scheme, authority, path, null);
  }

  public static Url newLocalFileUrl(com.intellij.openapi.vfs.VirtualFile file) {
    return newLocalFileUrl(file.getPath());
  }

  public static Url newLocalFileUrl(String path) {
    return new UrlImpl("file", "", path.replace('\\', '/'), null);
  }

  public static Url newFromVirtualFile(com.intellij.openapi.vfs.VirtualFile file) {
    return file.isInLocalFileSystem() ? newLocalFileUrl(file.getPath()) : newFromIdea(file.getUrl());
  }

  /** Reads the IDE's own URL form: "scheme://authority/path", "file:///path", or a plain local path. */
  public static Url newFromIdea(CharSequence url) {
    String text = url.toString();
    int schemeEnd = text.indexOf("://");
    if (schemeEnd < 0) return newLocalFileUrl(text);
    String scheme = text.substring(0, schemeEnd);
    String rest = text.substring(schemeEnd + 3);
    if ("file".equals(scheme)) return newLocalFileUrl(rest);
    int slash = rest.indexOf('/');
    String authority = slash < 0 ? rest : rest.substring(0, slash);
    String path = slash < 0 ? "" : rest.substring(slash);
    int parameters = path.indexOf('?') >= 0 ? path.indexOf('?') : path.indexOf('#');
    return new UrlImpl(scheme, authority, parameters < 0 ? path : path.substring(0, parameters), parameters < 0 ? null : path.substring(parameters));
  }

  /** Reads the IDE's own URL form; null when the text is empty. */
  public static Url parseFromIdea(CharSequence url) {
    return url == null || url.length() == 0 ? null : newFromIdea(url);
  }

  /** Whether the URLs are the same, with or without their parameters, in or out of case. */
  public static boolean equals(Url url1, Url url2, boolean caseSensitive, boolean ignoreParameters) {
    if (url1 == null || url2 == null) return url1 == url2;
    Url a = ignoreParameters ? url1.trimParameters() : url1;
    Url b = ignoreParameters ? url2.trimParameters() : url2;
    return caseSensitive ? a.toExternalForm().equals(b.toExternalForm()) : a.toExternalForm().equalsIgnoreCase(b.toExternalForm());
  }

  /** Whether the URL is one of the URLs, parameters aside. */
  public static boolean equalsIgnoreParameters(Url url, java.util.Collection<? extends Url> urls, boolean caseSensitive) {
    for (Url other : urls) {
      if (equals(url, other, caseSensitive, true)) return true;
    }
    return false;
  }

  public static Url parseEncoded(String url) {
    try {
      URI uri = new URI(url);
      String parameters = (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment());
      return new UrlImpl(uri.getScheme(), uri.getRawAuthority(), uri.getPath(), parameters);
    }
    catch (URISyntaxException e) {
      return null;
    }
  }
}
