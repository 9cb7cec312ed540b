package com.intellij.ide.licensing;

/** Prolongs one ticket of a client when its time comes. */
public class ProlongCallback {
  private final RemoteTicketClient client;
  private final String ticketId;
  private final ExtendedEntry ticket;

  public ProlongCallback(RemoteTicketClient client, String ticketId, ExtendedEntry ticket, long key) {
    this.client = client;
    this.ticketId = ticketId;
    this.ticket = ticket;
  }

  public String getTicketId() {
    return ticketId;
  }

  public ExtendedEntry getTicket() {
    return ticket;
  }
}
