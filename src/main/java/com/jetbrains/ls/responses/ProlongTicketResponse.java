package com.jetbrains.ls.responses;

/** The answer to a request to prolong a licence ticket. */
public class ProlongTicketResponse extends AbstractFloatingResponse {
}
