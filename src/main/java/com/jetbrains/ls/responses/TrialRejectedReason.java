package com.jetbrains.ls.responses;

/** Why a licence server refused a trial. */
public enum TrialRejectedReason {
  TRIAL_EXPIRED,
  TRIAL_NOT_AVAILABLE,
  OTHER
}
