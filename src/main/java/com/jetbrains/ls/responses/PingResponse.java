package com.jetbrains.ls.responses;

/** The answer to a ping of the licence server. */
public class PingResponse extends AbstractFloatingResponse {
}
