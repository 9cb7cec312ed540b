/*
 * Holds the parsed fields of a license ticket as a mutable bean, with one getter and setter per
 * field and a list of ProductData entries for the products it covers. Auto-prolongation is stored
 * twice: the constructor and setAutoProlongated write the same value to both fields, while the
 * getter reads only isAutoProlongated. The static initializer prepares the message clone uses when
 * it fails. clone copies the object shallowly, so a copy shares its products list with the
 * original.
 */
package com.jetbrains.ls.data;

import java.util.List;

/**
 * A structured form of a license ticket.
 *
 */
public class LicenseData implements Cloneable {
  /**
   * The fields are package-private, so code in this package can write them directly and skip the
   * setters, including the sync between the two auto-prolongation fields.
   */
  String licenseId;
  String licenseeName;
  String licenseeType;
  String assigneeName;
  String assigneeEmail;
  String licenseRestriction;
  Boolean checkConcurrentUse;
  List<ProductData> products;
  String metadata;
  String hash;
  /**
   * Primitive, so it is 0 after the no-argument constructor, while every other field starts as
   * null.
   */
  int gracePeriodDays;
  /**
   * Mirrors isAutoProlongated and is kept equal only by the constructor and setAutoProlongated;
   * nothing in this class reads it.
   */
  @Deprecated Boolean autoProlongated;
  Boolean isAutoProlongated;
  Boolean isTrial;
  Boolean isAiAllowed;
  /**
   * Assigned once, by the static block below, and used only as the AssertionError message in
   * clone.
   */
  private static final String cloneFailureMessage;

  static {
    // the message is stored masked and unmasked when the class is loaded
    int[] mask = {26, 99, 17, 56, 32, 64, 14};
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      // XOR undoes itself, so the same step both masks and unmasks: each char is XORed with 107
      // and with the mask entry at i mod 7, so index 9 uses mask[2], that is 17.
      chars[i] ^= 107 ^ mask[i % 7];
      i++;
    }
    while (i < chars.length);
    cloneFailureMessage = new String(chars).intern();
  }

  /**
   * Leaves every field unset; callers fill it through the setters.
   */
  public LicenseData() {
  }

  /**
   * The parameter order differs from the field order (isAutoProlongated comes before products, and
   * hash and gracePeriodDays before metadata), so callers must follow this signature. The products
   * list is stored as the reference passed in.
   */
  public LicenseData(String licenseId,
                     String licenseeName,
                     String licenseeType,
                     String assigneeName,
                     String assigneeEmail,
                     String licenseRestriction,
                     Boolean checkConcurrentUse,
                     Boolean isAutoProlongated,
                     List<ProductData> products,
                     String hash,
                     int gracePeriodDays,
                     String metadata,
                     Boolean isTrial,
                     Boolean isAIAllowed) {
    this.licenseId = licenseId;
    this.licenseeName = licenseeName;
    this.licenseeType = licenseeType;
    this.assigneeName = assigneeName;
    this.assigneeEmail = assigneeEmail;
    this.licenseRestriction = licenseRestriction;
    this.checkConcurrentUse = checkConcurrentUse;
    this.isAutoProlongated = isAutoProlongated;
    this.autoProlongated = isAutoProlongated;
    this.products = products;
    this.metadata = metadata;
    this.hash = hash;
    this.gracePeriodDays = gracePeriodDays;
    this.isTrial = isTrial;
    this.isAiAllowed = isAIAllowed;
  }

  public String getLicenseId() {
    return licenseId;
  }

  public void setLicenseId(String licenseId) {
    this.licenseId = licenseId;
  }

  public String getLicenseeName() {
    return licenseeName;
  }

  public void setLicenseeName(String licenseeName) {
    this.licenseeName = licenseeName;
  }

  public String getLicenseeType() {
    return licenseeType;
  }

  public void setLicenseeType(String licenseeType) {
    this.licenseeType = licenseeType;
  }

  public String getAssigneeName() {
    return assigneeName;
  }

  public void setAssigneeName(String assigneeName) {
    this.assigneeName = assigneeName;
  }

  public String getAssigneeEmail() {
    return assigneeEmail;
  }

  public void setAssigneeEmail(String assigneeEmail) {
    this.assigneeEmail = assigneeEmail;
  }

  public String getLicenseRestriction() {
    return licenseRestriction;
  }

  public void setLicenseRestriction(String licenseRestriction) {
    this.licenseRestriction = licenseRestriction;
  }

  public Boolean getCheckConcurrentUse() {
    return checkConcurrentUse;
  }

  public void setCheckConcurrentUse(Boolean checkConcurrentUse) {
    this.checkConcurrentUse = checkConcurrentUse;
  }

  public List<ProductData> getProducts() {
    return products;
  }

  public void setProducts(List<ProductData> products) {
    this.products = products;
  }

  public String getMetadata() {
    return metadata;
  }

  public void setMetadata(String metadata) {
    this.metadata = metadata;
  }

  public String getHash() {
    return hash;
  }

  public void setHash(String hash) {
    this.hash = hash;
  }

  public int getGracePeriodDays() {
    return gracePeriodDays;
  }

  public void setGracePeriodDays(int gracePeriodDays) {
    this.gracePeriodDays = gracePeriodDays;
  }

  /**
   * Reads isAutoProlongated, not the deprecated mirror field.
   */
  public Boolean getAutoProlongated() {
    return isAutoProlongated;
  }

  /**
   * Writes both fields so that they stay equal.
   */
  public void setAutoProlongated(Boolean autoProlongated) {
    isAutoProlongated = autoProlongated;
    this.autoProlongated = autoProlongated;
  }

  public Boolean getTrial() {
    return isTrial;
  }

  public void setTrial(Boolean trial) {
    isTrial = trial;
  }

  public Boolean getAiAllowed() {
    return isAiAllowed;
  }

  public void setAiAllowed(Boolean aiAllowed) {
    isAiAllowed = aiAllowed;
  }

  @Override
  public LicenseData clone() {
    try {
      // Object.clone copies the field references, so the products list and the ProductData objects
      // in it stay shared with the original.
      return (LicenseData)super.clone();
    }
    catch (CloneNotSupportedException cause) {
      // The class implements Cloneable, so this exception is not expected; it is rethrown as an
      // AssertionError instead of a checked exception.
      throw new AssertionError(cloneFailureMessage, cause);
    }
  }
}
