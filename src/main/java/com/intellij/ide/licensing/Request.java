/*
 * Carries what a licence request for a sharing session needs: licence info, product catalog and
 * the host's plug-in ids, all set once in the constructor and read through getters.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.codewithme.licensing.ProductCatalog;
import com.intellij.ide.codewithme.status.LicenseInfo;

import java.util.List;

/** A licence request for a sharing session: its licence, the products and the host's plug-ins. */
public class Request {
  private final LicenseInfo licenseInfo;
  private final ProductCatalog catalog;
  /**
   * Stored as passed, not copied here, so later changes the caller makes to the list show through
   * getBackendPluginIds.
   */
  private final List<?> backendPluginIds;

  /**
   * The key argument is not stored.
   */
  public Request(LicenseInfo licenseInfo, long key, ProductCatalog catalog, List<?> backendPluginIds) {
    this.licenseInfo = licenseInfo;
    this.catalog = catalog;
    this.backendPluginIds = backendPluginIds;
  }

  public LicenseInfo getLicenseInfo() {
    return licenseInfo;
  }

  public ProductCatalog getCatalog() {
    return catalog;
  }

  public List<?> getBackendPluginIds() {
    return backendPluginIds;
  }
}
