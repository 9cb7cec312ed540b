package com.jetbrains.ls.responses;

/** The answer to a request for the text of an end-user agreement. */
public class ObtainAgreementResponse extends AbstractResponse {
  private String agreementContent;

  public String getAgreementContent() {
    return agreementContent;
  }

  public void setAgreementContent(String agreementContent) {
    this.agreementContent = agreementContent;
  }
}
