package com.jetbrains.ls.responses;

/** The outcome a licence server gives in every response. */
public enum ResponseCode {
  OK,
  ERROR
}
