package com.intellij.ide.licensing;

import java.util.function.Consumer;

/**
 * A licence server client: obtains, prolongs and releases the tickets its checker asks for.
 * The requests themselves are made by the subclass.
 */
public abstract class DetailItem {
  protected final LicenseChecker checker;
  protected final String identifier;
  protected final LicenseSession session;

  protected DetailItem(LicenseChecker checker, String identifier, long key, LicenseSession session) {
    this.checker = checker;
    this.identifier = identifier;
    this.session = session;
  }

  public String getIdentifier() {
    return identifier;
  }

  /** The address of the licence server, from the settings. */
  protected abstract String readServerUrl(long key);

  public abstract void ensureTicket(long timeToLive);

  public abstract void reportStatus(int activated, int signals);

  protected abstract TicketResult prolongTicket(ExtendedEntry ticket, long timeToLive);

  protected abstract boolean releaseTicket(String connection, String clientSession, long timeout);

  protected abstract ExtendedEntry obtainTicket(String email, Consumer requestDump, long key)
    throws MessageException, ResponseRejectedException, ServiceException, GenericException;
}
