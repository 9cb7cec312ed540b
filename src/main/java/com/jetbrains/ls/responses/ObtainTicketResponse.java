/*
 * Carries a ticket answer as plain getters and setters for the ticket id, its properties as one
 * string and a prolongation period, next to the inherited server id, code and message.
 */
package com.jetbrains.ls.responses;

/** The answer to a request for a licence ticket. */
public class ObtainTicketResponse extends AbstractFloatingResponse {
  private String ticketId;
  private String ticketProperties;
  /**
   * As a primitive long it reads as 0 until set.
   */
  private long prolongationPeriod;

  public String getTicketId() {
    return ticketId;
  }

  public void setTicketId(String ticketId) {
    this.ticketId = ticketId;
  }

  public String getTicketProperties() {
    return ticketProperties;
  }

  public void setTicketProperties(String ticketProperties) {
    this.ticketProperties = ticketProperties;
  }

  public long getProlongationPeriod() {
    return prolongationPeriod;
  }

  public void setProlongationPeriod(long prolongationPeriod) {
    this.prolongationPeriod = prolongationPeriod;
  }
}
