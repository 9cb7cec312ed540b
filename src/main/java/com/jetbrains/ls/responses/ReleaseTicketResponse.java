package com.jetbrains.ls.responses;

/** The answer to a request to release a licence ticket. */
public class ReleaseTicketResponse extends AbstractFloatingResponse {
}
