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
