package com.jetbrains.ls.responses;

/** The answer to a request for a licence. */
public class ObtainLicenseResponse extends AbstractResponse {
  private String licenseKey;

  public String getLicenseKey() {
    return licenseKey;
  }

  public void setLicenseKey(String licenseKey) {
    this.licenseKey = licenseKey;
  }
}
