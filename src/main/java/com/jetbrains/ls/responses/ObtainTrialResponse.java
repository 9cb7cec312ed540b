package com.jetbrains.ls.responses;

/** The answer to a request for a trial. */
public class ObtainTrialResponse extends AbstractResponse {
  private TrialRejectedReason trialRejectedReason;

  public TrialRejectedReason getTrialRejectedReason() {
    return trialRejectedReason;
  }

  public void setTrialRejectedReason(TrialRejectedReason trialRejectedReason) {
    this.trialRejectedReason = trialRejectedReason;
  }
}
