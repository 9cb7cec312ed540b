// Stand-in for the IDE platform: what a split-mode client learns about the host product it connects to.
package com.intellij.platform.split.connection.l;

import java.util.List;

public class i {
  private final String productCode;
  private final boolean pluginProduct;
  private final List<Plugin> plugins;
  private final int mode;
  private final String name;
  private final String build;
  private final String edition;

  public i(String productCode, boolean pluginProduct, List<Plugin> plugins, int mode, String name, String build, String edition) {
    this.productCode = productCode;
    this.pluginProduct = pluginProduct;
    this.plugins = plugins;
    this.mode = mode;
    this.name = name;
    this.build = build;
    this.edition = edition;
  }

  /** The host product's code. */
  public String i() { return productCode; }

  /** Whether the host product is carried by one of its plug-ins. */
  public boolean P() { return pluginProduct; }

  /** The plug-ins of the host. */
  public List<Plugin> l() { return plugins; }

  /** Licence mode of the host (an overload of l() by return type in the compiled form). */
  public int l_2() { return mode; }

  /** Product name (an overload of l() by return type in the compiled form). */
  public String l_3() { return name; }

  /** Product edition (an overload of l() by return type in the compiled form). */
  public String l_4() { return edition; }

  /** The host's build number. */
  public String b() { return build; }

  @Override
  public String toString() { return productCode; }

  /** One plug-in of the host. */
  public static class Plugin {
    private final String id;
    private final String name;

    public Plugin(String id, String name) {
      this.id = id;
      this.name = name;
    }

    /** Plug-in id. */
    public String P() { return id; }

    /** Display name. */
    public String i() { return name; }

    /** Plug-in id as known to the plug-in registry. */
    public String K() { return id; }
  }
}
