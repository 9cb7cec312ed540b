/*
 * Implements a license-server client that obtains a ticket for an email, prolongs and releases
 * tickets, pings the server, resolves the server host and reports ticket state to listeners. Most
 * work goes through ReflectionCache: a numeric id plus the long key handed to each method selects
 * a Method or Field, and ReflectionCache.args builds the argument array, usually with a per-call
 * key made by XOR-ing that long with a fixed constant. Each InvocationTargetException is unwrapped
 * so the callee's own throwable propagates, and each method's outer catch rethrows any Throwable
 * unchecked through rethrow. The constructor must run before anything else because it stores ttl
 * and transport from the checker. Message and log text comes from decodeString, which decrypts
 * entries of the static table built in the static initializer and caches them.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ClientSession2;
import com.intellij.ide.licensing.ItemException;
import com.intellij.ide.licensing.LicenseChecker;
import com.intellij.ide.licensing.LicenseException;
import com.intellij.ide.licensing.LicenseInfo;
import com.intellij.ide.licensing.LocalTicketMarker;
import com.intellij.ide.product.ValueProvider;
import com.intellij.licensing.api.Callback;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.io.NetUtils;
import com.jetbrains.beandump.api.ClientProblem;
import com.jetbrains.beandump.api.ExtraInfo;
import com.jetbrains.beandump.FeatureFlags;
import com.jetbrains.beandump.api.ResponseEnvelope;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public final class RemoteTicketClient extends DetailItem implements ItemException {
  /**
   * Set once in the constructor: a static reflected call turns a value read from the checker into
   * this int; the unboxing cast means a null result would throw NullPointerException there.
   */
  private final int ttl;
  /**
   * Set once in the constructor from a reflected call on the checker; it is final, so it cannot be
   * swapped after construction.
   */
  private final Transport transport;
  /**
   * Raw 24-entry string table filled by the static initializer; decodeString reads a slot from it
   * only the first time that slot is requested.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache with the same 24 slots as encryptedStrings; each slot stays null until decodeString
   * first decrypts it, and later calls return the cached interned value.
   */
  private static final String[] decodedStrings;

  // Fills the table of encrypted string constants.
  static {
    // Holds exactly 24 entries, matching decodedStrings; count is the next free index and advances
    // once per finished chunk.
    String[] decoded = new String[24];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // Gives the length of the first chunk; each later chunk's length is read from the data
    // character just past the previous chunk, so the data is a sequence of length-prefixed chunks.
    char chunkLength = '\u0018';
    int offset = -1;
    chunks:
    while (true) {
      // Every character of a first-pass chunk is XORed with this seed combined with a position
      // mask; the second pass uses 98 instead.
      int seed = 73;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      // A mode of -1 sends finished chunks of the first pass to the default branch below; the
      // second pass sets it to 0 so its chunks go to case 0.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int cursor = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkSeed = seed;
        int pending;
        // pending alternates between two steps: when set, the loop checks whether cursor has
        // reached the chunk length; when clear, it decodes the character at cursor and sets
        // pending again.
        if (charCount <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = chunkSeed;
            limit = limitCopy;
            // Once cursor reaches the chunk length, every character has been XORed, so the buffer
            // is turned into an interned string and stored.
            if (limitCopy <= cursor) {
              String text = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (currentMode) {
                case 0:
                  decoded[count++] = text;
                  // Skipping past the chunk lands on the length character of the next chunk; if
                  // that index is still inside the data, its value becomes the next chunk length.
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  // Reached only in the second pass when its data is used up: the filled array
                  // becomes the encrypted table and a fresh 24-slot cache is created, ending the
                  // loop.
                  encryptedStrings = decoded;
                  decodedStrings = new String[24];
                  break chunks;
                default:
                  decoded[count++] = text;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue chunks;
                  }
                  // When the first pass runs out of data, the loop switches to the second data
                  // string, starting with a chunk length of 22 and offset -1 so the increment
                  // below lands on index 0.
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u0016';
                  offset = -1;
                  break;
              }
              // Prepares the first chunk of the second pass with seed 98 and mode 0, so finished
              // chunks are stored by case 0 from then on.
              seed = 98;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int seedValue = chunkSeed;
          char[] target = buffer;
          int start = cursor;
          while (true) {
            char[] targetBuffer = target;
            int targetIndex = start;
            int seedPart = seedValue;
            char original = target[start];
            int mask;
            // The mask cycles through seven constants by position, so positions 0 and 7 both use 5
            // and position 1 uses 27.
            switch (cursor % 7) {
              case 0:
                mask = 5;
                break;
              case 1:
                mask = 27;
                break;
              case 2:
                mask = 126;
                break;
              case 3:
                mask = 112;
                break;
              case 4:
                mask = 53;
                break;
              case 5:
                mask = 2;
                break;
              default:
                mask = 107;
                break;
            }
            // Each character becomes itself XOR (seed XOR mask); for the first pass at position 0
            // that is 73 ^ 5 = 76.
            targetBuffer[targetIndex] = (char)(original ^ (seedPart ^ mask));
            cursor++;
            // Both seeds are nonzero, so after one character this always sets pending and leaves,
            // handing control back to the length check.
            if (chunkSeed != 0) {
              pending = 1;
              break;
            }
            seedValue = chunkSeed;
            target = buffer;
            start = chunkSeed;
          }
        }
      }
    }
  }

  /**
   * Builds the client by passing the checker and two teamcity-derived keys to the super
   * constructor, then reads ttl and transport from the checker and makes a final static
   * registration call; teamcity also selects every reflected member used here.
   */
  public RemoteTicketClient(@NotNull LicenseChecker checker, long teamcity, LicenseSession session) {
    // checkChecker runs inside the super call so that a null checker throws before getIdentifier
    // would be invoked on it; the identifier is fetched with the same XOR key as identifierKey
    // below.
    super(checker, checkChecker(checker).getIdentifier(teamcity ^ 0x61de52c453d8L), teamcity ^ 0x45ccf4f4abf2L, session);
    // Each key is teamcity XORed with its own fixed constant, so every reflected call below
    // receives a distinct value derived from the one argument.
    long identifierKey = teamcity ^ 0x61de52c453d8L;
    long parentKey = teamcity ^ 0x45ccf4f4abf2L;
    long ttlSourceKey = teamcity ^ 0x57f7f25be3aaL;
    long ttlKey = teamcity ^ 0x3b0047849d53L;
    long transportKey = teamcity ^ 0x63f2df839238L;
    long registerKey = teamcity ^ 0x3a01ad98a12dL;
    try {
      Object[] ttlSourceArgs = ReflectionCache.args(ttlSourceKey);
      Method ttlSourceMethod = ReflectionCache.method(33521746059349627L, teamcity);
      Object ttlSource;
      try {
        // The value returned by this call on the checker is only used as the input for the static
        // call that yields ttl.
        ttlSource = ttlSourceMethod.invoke(checker, ttlSourceArgs);
      }
      catch (InvocationTargetException e) {
        // InvocationTargetException only wraps what the invoked method threw; rethrowing its
        // target lets the outer catch pass on the callee's own exception instead of the reflection
        // wrapper.
        throw e.getTargetException();
      }
      Object[] ttlArgs = ReflectionCache.args(ttlKey, ttlSource);
      Method ttlMethod = ReflectionCache.method(7171765715065458L, teamcity);
      int ttlValue;
      try {
        ttlValue = (Integer)ttlMethod.invoke(null, ttlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ttl is assigned only after both reflected calls succeed; any failure escapes through the
      // outer catch and the object is never built.
      ttl = ttlValue;
      Object[] transportArgs = ReflectionCache.args(transportKey);
      Method transportMethod = ReflectionCache.method(224623313806223396L, teamcity);
      Transport transportValue;
      try {
        // The transport returned by the checker is cast directly, so a result of another type
        // fails here with ClassCastException.
        transportValue = (Transport)transportMethod.invoke(checker, transportArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      transport = transportValue;
      // The registration argument is the string currently held by the ValueProvider singleton,
      // paired with registerKey; the call is static, hence the null receiver.
      Object[] registerArgs = ReflectionCache.args((String)ValueProvider.getInstance().get(), registerKey);
      Method registerMethod = ReflectionCache.method(397143396186433832L, teamcity);
      try {
        registerMethod.invoke(null, registerArgs);
        // Returning from inside the try ends construction after registration; the statements after
        // the catch run only on failure.
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // rethrow never returns; writing throw in front of it lets the compiler see that this path
      // ends, while checked throwables still escape without being declared.
      throw rethrow(thrown);
    }
  }

  // Reports a missing checker before the super constructor is given its identifier.
  private static LicenseChecker checkChecker(LicenseChecker checker) {
    // formatMessage with status 0 takes its default branches and throws an
    // IllegalArgumentException, so this method returns only a non-null checker.
    if (checker == null) {
      formatMessage(0);
    }
    return checker;
  }

  /**
   * Returns the server URL produced by a static reflected call keyed by preprocessor; the string
   * is returned as is, including null.
   */
  @Override
  protected String readServerUrl(long preprocessor) {
    try {
      Object[] urlArgs = ReflectionCache.args(preprocessor ^ 0x324ab0a49601L);
      Method urlMethod = ReflectionCache.method(6514556601829937081L, preprocessor);
      try {
        return (String)urlMethod.invoke(null, urlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Picks a host in order: a primary host built from a value this object reports, then a static
   * fallback host, then a host built from the transport holder; the first non-null one wins. When
   * no sessions are active, the primary host is returned even if null, and a negative key skips
   * the fallback step.
   */
  public String resolveHost(long messageManager) {
    try {
      long hostKey = messageManager ^ 0x5d90fc0f568fL;
      long fallbackKey = messageManager ^ 0x2338560549f6L;
      long transportHostKey = messageManager ^ 0x5da5e10194ecL;
      // The current session array steers the branches below; a null array means no session checks
      // are made and the first computed host is returned.
      ClientSession2[] sessions = LicenseSession.currentSessions();
      Object[] sourceArgs = ReflectionCache.noArgs();
      Method sourceMethod = ReflectionCache.method(-7091345891974134951L, messageManager);
      Object source;
      try {
        // The source value comes from a no-argument reflected call on this object and is then
        // converted to a host string by a static call.
        source = sourceMethod.invoke(this, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hostArgs = ReflectionCache.args(hostKey, source);
      Method hostMethod = ReflectionCache.method(-7472851261862921673L, messageManager);
      String host;
      ClientSession2[] sessionsCopy;
      try {
        // sessionsCopy is a second reference to the same array, taken after the host call, which
        // the checks below compare against null.
        host = (String)hostMethod.invoke(null, hostArgs);
        sessionsCopy = sessions;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String candidate;
      ClientSession2[] checkedSessions;
      IllegalArgumentException failure;
      resolved: {
        sessionsChecked: {
          hostMissing: {
            IllegalArgumentException caught;
            try {
              candidate = host;
              checkedSessions = sessionsCopy;
              // A negative key jumps straight to the final choice, bypassing the fallback lookup,
              // so a null primary host then goes directly to the transport path when sessions
              // exist.
              if (messageManager < 0L) {
                break resolved;
              }
              // With no sessions, control reaches the final check with candidate still set to the
              // primary host and returns it, null or not.
              if (checkedSessions == null) {
                break sessionsChecked;
              }
              // Only a null primary host with active sessions needs the fallback lookup; otherwise
              // the primary host is returned at once below.
              if (candidate == null) {
                break hostMissing;
              }
            }
            catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              }
              catch (IllegalArgumentException rethrown) {
                caught = rethrown;
                throw passThrough(caught);
              }
            }
            try {
              return host;
            }
            catch (IllegalArgumentException e) {
              caught = e;
            }
            throw passThrough(caught);
          }
          // The fallback host comes from a static call keyed by fallbackKey and replaces both host
          // and candidate.
          Object[] fallbackArgs = ReflectionCache.args(fallbackKey);
          Method fallbackMethod = ReflectionCache.method(-7012333516261608338L, messageManager);
          try {
            host = (String)fallbackMethod.invoke(null, fallbackArgs);
            candidate = host;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        try {
          checkedSessions = sessionsCopy;
        }
        catch (IllegalArgumentException e) {
          failure = e;
          throw passThrough(failure);
        }
      }
      try {
        // A null session array returns whatever candidate holds; for example, with no sessions and
        // a primary host of null, null is returned.
        if (checkedSessions == null) {
          return candidate;
        }
        // Here sessions exist, so a non-null host from the primary or fallback step ends the
        // search.
        if (candidate != null) {
          return host;
        }
      }
      catch (IllegalArgumentException e) {
        failure = e;
        throw passThrough(failure);
      }
      // Last resort: the transport holder field of this object yields a value that is converted by
      // the same static host method used for the primary host.
      Object transportHolder = ReflectionCache.field(-7473939979322881971L, messageManager).get(this);
      Object[] transportHostArgs = ReflectionCache.args(transportHostKey);
      Method transportHostMethod = ReflectionCache.method(-7473781120103142521L, messageManager);
      Object transportHost;
      try {
        transportHost = transportHostMethod.invoke(transportHolder, transportHostArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resolvedArgs = ReflectionCache.args(hostKey, transportHost);
      Method resolvedMethod = ReflectionCache.method(-7472851261862921673L, messageManager);
      try {
        // The transport-derived host is returned without a further null check.
        candidate = (String)resolvedMethod.invoke(null, resolvedArgs);
        return candidate;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Makes sure the current ticket is set: it looks up a ticket, keeps it as is when a validator on
   * this object reports it valid, otherwise renews it from the ticket's info, and stores the
   * result. A LicenseException during renewal falls back to storing the ticket found at the start.
   */
  @Override
  public void ensureTicket(long timeToLive) {
    try {
      long currentKey = timeToLive ^ 0x18e5047293afL;
      long ticketKey = timeToLive ^ 0x692e0905295cL;
      long storedTicketKey = timeToLive ^ 0x6678b3764eb5L;
      long enabledKey = timeToLive ^ 0x3b69f654441bL;
      long validKey = timeToLive ^ 0x6197295bf3a1L;
      long infoKey = timeToLive ^ 0x3400abaa13efL;
      long renewKey = timeToLive ^ 0x5a97e2e64156L;
      long setTicketKey = timeToLive ^ 0x635b71171ee7L;
      // Read once; sessionsCopy below refers to the same array, and its null state chooses between
      // the lookup paths.
      ClientSession2[] sessions = LicenseSession.currentSessions();
      Object[] currentArgs = ReflectionCache.args(currentKey);
      Method currentMethod = ReflectionCache.method(4969181283690147383L, timeToLive);
      Object current;
      try {
        // A static call returns the current context object, which the next static call uses to
        // find the ticket.
        current = currentMethod.invoke(null, currentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] ticketArgs = ReflectionCache.args(current, ticketKey);
      Method ticketMethod = ReflectionCache.method(4974607666537566621L, timeToLive);
      ExtendedEntry ticket;
      ClientSession2[] sessionsCopy;
      try {
        // The lookup result may be null; the stored-ticket path below is tried only when it is
        // null and sessions exist.
        ticket = (ExtendedEntry)ticketMethod.invoke(null, ticketArgs);
        sessionsCopy = sessions;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ExtendedEntry found;
      lookup: {
        stored: {
          try {
            if (false) {
              throw (LicenseException)null;
            }
            found = ticket;
            // Without sessions the lookup result is taken as is, so a null ticket ends the method
            // at the null check below.
            if (sessionsCopy == null) {
              break lookup;
            }
            // A ticket from the first lookup skips the stored-ticket path.
            if (found != null) {
              break stored;
            }
          }
          catch (LicenseException ex) {
            throw passThrough(ex);
          }
          // The stored ticket comes from a method on an object held in a field of this client; its
          // result replaces ticket.
          Object ticketHolder = ReflectionCache.field(4764246498033095188L, timeToLive).get(this);
          Object[] storedArgs = ReflectionCache.args(storedTicketKey);
          Method storedMethod = ReflectionCache.method(4764509845758734814L, timeToLive);
          try {
            ticket = (ExtendedEntry)storedMethod.invoke(ticketHolder, storedArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        found = ticket;
      }
      // With no ticket found by either path there is nothing to renew or store.
      if (found == null) {
        return;
      }
      Object[] enabledArgs = ReflectionCache.args(enabledKey);
      Method enabledMethod = ReflectionCache.method(5161300178659142574L, timeToLive);
      boolean enabled;
      try {
        // A static flag decides whether renewal is attempted; when false, the found ticket is
        // stored unchanged by the block at the end.
        enabled = (Boolean)enabledMethod.invoke(null, enabledArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LicenseException failure;
      if (enabled) {
        try {
          ExtendedEntry renewed;
          renewal: {
            RemoteTicketClient owner;
            Object info;
            infoReady: {
              ownerReady: {
                checkValidity: {
                  LicenseException caught;
                  try {
                    owner = this;
                    info = sessionsCopy;
                    if (timeToLive <= 0L) {
                      break infoReady;
                    }
                    // With no sessions, the validity check is skipped and renewal starts from the
                    // ticket's info.
                    if (info == null) {
                      break ownerReady;
                    }
                    try {
                      // The validator is another object held in a field of this client; a true
                      // result means the ticket needs no renewal.
                      Object validator = ReflectionCache.field(5174941685451072436L, timeToLive)
                        .get(owner);
                      Object[] validArgs = ReflectionCache.args(validKey);
                      Method validMethod = ReflectionCache.method(5166536844375982193L,
                                                                  timeToLive);
                      boolean valid;
                      try {
                        valid = (Boolean)validMethod.invoke(validator, validArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // A valid ticket is passed on unchanged as the renewed ticket, so the same
                      // object is stored below.
                      if (valid) {
                        renewed = ticket;
                        break renewal;
                      }
                      break checkValidity;
                    }
                    catch (LicenseException ex) {
                      caught = ex;
                    }
                  }
                  catch (LicenseException ex) {
                    try {
                      throw passThrough(ex);
                    }
                    catch (LicenseException rethrown) {
                      caught = rethrown;
                    }
                  }
                  throw passThrough(caught);
                }
                owner = this;
              }
              ExtendedEntry source = ticket;
              Object[] infoArgs = ReflectionCache.args(infoKey);
              Method infoMethod = ReflectionCache.method(5172671102035822987L, timeToLive);
              try {
                // The info used for renewal is read from the ticket itself.
                info = infoMethod.invoke(source, infoArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] renewArgs = ReflectionCache.args(info, renewKey, null);
            Method renewMethod = ReflectionCache.method(5173744831577088793L, timeToLive);
            RemoteTicketClient target = owner;
            try {
              // Renewal is a method on this client taking the info, renewKey and a null third
              // argument; its result is what gets stored.
              renewed = (ExtendedEntry)renewMethod.invoke(target, renewArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Stores the renewed ticket through a reflected call on this object; the same setter is
          // used on every exit path of this method.
          Object[] setArgs = ReflectionCache.args(renewed, setTicketKey);
          Method setMethod = ReflectionCache.method(5160592068495231808L, timeToLive);
          try {
            setMethod.invoke(this, setArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (LicenseException ex) {
          try {
            // On a LicenseException from the renewal steps, the ticket found at the start is
            // stored instead, so the current ticket never ends up cleared by a failed renewal.
            Object[] setArgs = ReflectionCache.args(ticket, setTicketKey);
            Method setMethod = ReflectionCache.method(5160592068495231808L, timeToLive);
            try {
              setMethod.invoke(this, setArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // With a positive key and no sessions, control continues to the final block, which
            // stores the same ticket a second time.
            if (timeToLive <= 0L || sessionsCopy != null) {
              return;
            }
          }
          catch (LicenseException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
      }
      // Reached when renewal is disabled, or from the failure path above; it stores the ticket
      // found at the start.
      try {
        Object[] setArgs = ReflectionCache.args(ticket, setTicketKey);
        Method setMethod = ReflectionCache.method(5160592068495231808L, timeToLive);
        try {
          setMethod.invoke(this, setArgs);
          return;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (LicenseException ex) {
        // A LicenseException from the setter is kept and rethrown after the try.
        failure = ex;
      }
      throw passThrough(failure);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Pushes the current ticket's state out: reads two ids from the ticket, reports them on this
   * client, runs a reset and a clear, optionally notifies, and then publishes the first id to a
   * listener.
   */
  @Override
  public void reportStatus(int activated, int signals) {
    try {
      // Packs both ints into one key, activated in the high 32 bits and signals in the low 32; the
      // shift pair clears sign extension, so activated 1 and signals -1 give 0x00000001FFFFFFFF.
      long key = (long)activated << 32 | (long)signals << 32 >>> 32;
      long idKey = key ^ 0x6493edc4dc72L;
      long secondaryIdKey = key ^ 0x64a7caadc793L;
      long reportKey = key ^ 0x3f64c7b95856L;
      long resetKey = key ^ 0x2df92a7463abL;
      long clearKey = key ^ 0x33c83779d17aL;
      long notifyKey = key ^ 0x2ab1aa4a3d99L;
      long listenerKey = key ^ 0x5060d965ffe5L;
      long publishKey = key ^ 0x7cd917e7bde4L;
      Object[] ticketArgs = ReflectionCache.noArgs();
      Method ticketMethod = ReflectionCache.method(-8623811414757353827L, key);
      ExtendedEntry ticket;
      try {
        // The current ticket comes from a no-argument reflected call on this object.
        ticket = (ExtendedEntry)ticketMethod.invoke(this, ticketArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ExtendedEntry currentTicket = ticket;
      ClientSession2[] sessions = LicenseSession.currentSessions();
      String ticketId = null;
      ClientSession2[] sessionsCopy = sessions;
      String secondaryId = null;
      idsLoaded: {
        ExtendedEntry source;
        Object[] idArgs;
        argsReady: {
          try {
            source = currentTicket;
            idArgs = sessionsCopy;
            if (signals <= 0) {
              break argsReady;
            }
            // With sessions present and no ticket, both ids stay null and the id reads are
            // skipped.
            if (idArgs != null) {
              if (source == null) {
                break idsLoaded;
              }
              source = currentTicket;
            }
          }
          catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
          // The id call receives only idKey; the ticket is the receiver.
          idArgs = ReflectionCache.args(idKey);
        }
        Method idMethod = ReflectionCache.method(-8623174592151108074L, key);
        ExtendedEntry idSource = source;
        Object[] idCallArgs = idArgs;
        String id;
        try {
          // The first id is later passed to both report and publish.
          id = (String)idMethod.invoke(idSource, idCallArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ticketId = id;
        Object[] secondaryIdArgs = ReflectionCache.args(secondaryIdKey);
        Method secondaryIdMethod = ReflectionCache.method(-8623085879360005879L, key);
        try {
          // The second id comes from a separate call on the same ticket and is only used by
          // report.
          secondaryId = (String)secondaryIdMethod.invoke(currentTicket, secondaryIdArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object listener;
      listenerChosen: {
        notifySkipped: {
          IllegalArgumentException failure;
          try {
            // Report, reset and clear always run in this order on this object before any listener
            // is contacted, even when both ids are null.
            Object[] reportArgs = ReflectionCache.args(ticketId, secondaryId, reportKey);
            Method reportMethod = ReflectionCache.method(-8250333073716124722L, key);
            try {
              reportMethod.invoke(this, reportArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] resetArgs = ReflectionCache.args(resetKey);
            Method resetMethod = ReflectionCache.method(-8625877433240766158L, key);
            try {
              resetMethod.invoke(this, resetArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The clear call passes null as its first argument together with clearKey.
            Object[] clearArgs = ReflectionCache.args(null, clearKey);
            Method clearMethod = ReflectionCache.method(-8645983607196384035L, key);
            try {
              clearMethod.invoke(this, clearArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // listener first holds the session array only so the null checks below can use it; it
            // is replaced before publishing on the normal paths.
            listener = sessionsCopy;
            if (signals < 0) {
              break listenerChosen;
            }
            // With no sessions, the notifier is skipped and the listener is fetched and given the
            // id directly.
            if (listener == null) {
              break notifySkipped;
            }
            // With sessions but no ticket id, the method ends after the clear: nothing is notified
            // or published.
            if (ticketId == null) {
              return;
            }
          }
          catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            }
            catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            // The notifier is held in a field of this client; after it is called, control
            // continues to fetch the listener.
            Object notifier = ReflectionCache.field(-8249661710847730295L, key).get(this);
            Object[] notifyArgs = ReflectionCache.args(notifyKey);
            Method notifyMethod = ReflectionCache.method(-8423730574985580454L, key);
            try {
              notifyMethod.invoke(notifier, notifyArgs);
              break notifySkipped;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        // The listener is obtained from a holder field through a reflected call and receives the
        // id below.
        Object listenerHolder = ReflectionCache.field(-8625441566720070615L, key).get(this);
        Object[] listenerArgs = ReflectionCache.args(listenerKey);
        Method listenerMethod = ReflectionCache.method(-8643557283145971312L, key);
        try {
          listener = listenerMethod.invoke(listenerHolder, listenerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // publish receives the first ticket id, which on the no-sessions path may be null.
      Object[] publishArgs = ReflectionCache.args(ticketId, publishKey);
      Method publishMethod = ReflectionCache.method(-8246351854493565264L, key);
      Object target = listener;
      try {
        publishMethod.invoke(target, publishArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Forwards the ticket receiver to a method on an object held in a field of this client, together
   * with a key derived from errorMessage; its exceptions are rethrown unchecked.
   */
  @Override
  public void dispatch(long errorMessage, Callback ticketReceiver) throws WrappedException {
    try {
      long dispatchKey = errorMessage ^ 0x32c2f25479b1L;
      Object dispatcher = ReflectionCache.field(4515513710724394656L, errorMessage).get(this);
      Object[] dispatchArgs = ReflectionCache.args(dispatchKey, ticketReceiver);
      Method dispatchMethod = ReflectionCache.method(4057204519410789120L, errorMessage);
      try {
        dispatchMethod.invoke(dispatcher, dispatchArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Asks the server to extend the session's ticket and maps the outcome to a TicketResult read
   * from a static field: one result for an inactive session, one for retry, one chosen by response
   * code, one for success, and others for failures. Success also updates the session's validity,
   * notifies the user and informs a listener.
   */
  @Override
  @NotNull
  protected TicketResult prolongTicket(ExtendedEntry session, long timeToLive) {
    try {
      long idKey = timeToLive ^ 0x40050f94604L;
      long checkIdKey = timeToLive ^ 0x18bd904bb03cL;
      long activeKey = timeToLive ^ 0x7b74d4e23f43L;
      long callbackKey = timeToLive ^ 0x5bcb6c14d12dL;
      long transportKey = timeToLive ^ 0x30f364586593L;
      long prolongKey = timeToLive ^ 0x6a6fa51dfd4eL;
      long messageKey = timeToLive ^ 0x35fb169eda4L;
      long notifyKey = timeToLive ^ 0x1efda492695eL;
      long validTillKey = timeToLive ^ 0x1226836dc09L;
      long describeKey = timeToLive ^ 0x43477905de5L;
      // The session array decides below whether the response code is inspected or the response is
      // taken as accepted.
      ClientSession2[] sessions = LicenseSession.currentSessions();
      Object[] idArgs = ReflectionCache.args(idKey);
      Method idMethod = ReflectionCache.method(1306665076875680864L, timeToLive);
      String ticketId;
      ClientSession2[] sessionsCopy;
      try {
        // The ticket id read from the session is checked by a static call first, then used for the
        // request and in failure logs.
        ticketId = (String)idMethod.invoke(session, idArgs);
        sessionsCopy = sessions;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      TicketResult inactiveResult;
      inactive: {
        TicketResult retryResult;
        retried: {
          TicketResult codeResult;
          coded: {
            TicketResult successResult;
            try {
              Object[] checkIdArgs = ReflectionCache.args(ticketId, checkIdKey);
              Method checkIdMethod = ReflectionCache.method(1314128178287418744L, timeToLive);
              try {
                checkIdMethod.invoke(null, checkIdArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] activeArgs = ReflectionCache.args(activeKey);
              Method activeMethod = ReflectionCache.method(1315783338563584685L, timeToLive);
              boolean active;
              try {
                // An inactive session returns at once without any server request.
                active = (Boolean)activeMethod.invoke(session, activeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!active) {
                // Read from a static field; the check at the end reports status 1 when this result
                // is null and the key is positive.
                inactiveResult = (TicketResult)ReflectionCache.field(1233401355114557780L, timeToLive).get(null);
                break inactive;
              }
              Object[] checkerArgs = ReflectionCache.noArgs();
              Method checkerMethod = ReflectionCache.method(1725570744608084607L, timeToLive);
              ResponseChecker checker;
              try {
                // The ResponseChecker from this static call is given to the transport and later
                // consulted on whether to retry.
                checker = (ResponseChecker)checkerMethod.invoke(null, checkerArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              ResponseChecker retryChecker = checker;
              // The callback carries this client, the ticket id, the session and its own key, and
              // after the request holds a boolean field read below as the first retry decision.
              ProlongCallback callback = new ProlongCallback(this, ticketId, session, callbackKey);
              Object transportHolder = ReflectionCache.field(1313404072266528351L, timeToLive).get(this);
              Object[] transportArgs = ReflectionCache.args(transportKey);
              Method transportMethod = ReflectionCache.method(1332373767827330022L, timeToLive);
              Object requestTransport;
              try {
                // Each request first fetches a transport from the holder field of this client, so
                // the object used is whatever the holder returns at call time.
                requestTransport = transportMethod.invoke(transportHolder, transportArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] prolongArgs = ReflectionCache.args(ticketId, prolongKey, callback, retryChecker);
              Method prolongMethod = ReflectionCache.method(1725494124907794108L, timeToLive);
              Object rawResponse;
              try {
                // The prolong request gets the ticket id, prolongKey, the callback and the
                // checker, and its result is cast to ProlongTicketResponse.
                rawResponse = prolongMethod.invoke(requestTransport, prolongArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              ProlongTicketResponse response = (ProlongTicketResponse)rawResponse;
              ProlongTicketResponse responseSource;
              Object[] messageArgs;
              messageReady: {
                sessionsMissing: {
                  accepted: {
                    retryDeclined: {
                      boolean retry;
                      retryDecided: {
                        FeatureFlags innerFailure;
                        innerFailed: {
                          FeatureFlags middleFailure;
                          middleFailed: {
                            FeatureFlags outerFailure;
                            try {
                              responseSource = response;
                              messageArgs = sessionsCopy;
                              if (timeToLive < 0L) {
                                break messageReady;
                              }
                              // With no sessions the code comparison is skipped and the response
                              // is handled as accepted.
                              if (messageArgs == null) {
                                break sessionsMissing;
                              }
                              try {
                                // Any code other than the one in this static field sends the
                                // response to the retry decision; a match goes to the success
                                // path.
                                if (responseSource.getResponseCode()
                                    != (ResponseCode)ReflectionCache.field(1335472469353165970L,
                                                                             timeToLive).get(null)) {
                                  try {
                                    // The callback's boolean field is the first vote; when false,
                                    // the code-based choice below decides.
                                    retry = ReflectionCache.field(1725712761743767418L,
                                                                  timeToLive).getBoolean(callback);
                                    if (sessionsCopy != null) {
                                      try {
                                        if (retry) {
                                          Object[] retryArgs = ReflectionCache.args(response,
                                                                                    null);
                                          Method retryMethod = ReflectionCache.method(1350654612972963276L,
                                                                                      timeToLive);
                                          try {
                                            // When the callback votes to retry, the checker gets
                                            // the final say, receiving the response and a null
                                            // error.
                                            retry = (Boolean)retryMethod.invoke(retryChecker, retryArgs);
                                            break retryDecided;
                                          }
                                          catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                          }
                                        }
                                        // Reached when the callback's flag is false; the response
                                        // code alone then picks the result.
                                        break retryDeclined;
                                      }
                                      catch (FeatureFlags ex) {
                                        innerFailure = ex;
                                        break innerFailed;
                                      }
                                    }
                                    break retryDecided;
                                  }
                                  catch (FeatureFlags ex) {
                                    middleFailure = ex;
                                    break middleFailed;
                                  }
                                }
                                // The response code matched, so processing continues with the
                                // server message and ticket update.
                                break accepted;
                              }
                              catch (FeatureFlags ex) {
                                outerFailure = ex;
                              }
                            }
                            catch (FeatureFlags ex) {
                              try {
                                throw passThrough(ex);
                              }
                              catch (FeatureFlags rethrown) {
                                outerFailure = rethrown;
                              }
                            }
                            try {
                              throw passThrough(outerFailure);
                            }
                            catch (FeatureFlags ex) {
                              middleFailure = ex;
                            }
                          }
                          try {
                            throw passThrough(middleFailure);
                          }
                          catch (FeatureFlags ex) {
                            innerFailure = ex;
                          }
                        }
                        throw passThrough(innerFailure);
                      }
                      // Both votes agreed, so the retry result is returned; status 2 is reported
                      // if it is null.
                      if (retry) {
                        retryResult = (TicketResult)ReflectionCache.field(1233341119653890131L, timeToLive)
                          .get(null);
                        break retried;
                      }
                    }
                    Object responseCode;
                    codeChecked: {
                      try {
                        if (false) {
                          throw (FeatureFlags)null;
                        }
                        responseCode = response.getResponseCode();
                        if (timeToLive <= 0L) {
                          break codeChecked;
                        }
                        // A response code equal to this second static code yields the same result
                        // as a retry; any other code yields the result used for inactive sessions.
                        if (responseCode
                            == (ResponseCode)ReflectionCache.field(1229591564485275521L,
                                                                     timeToLive).get(null)) {
                          codeResult = (TicketResult)ReflectionCache.field(1233341119653890131L,
                                                                            timeToLive).get(null);
                          break coded;
                        }
                      }
                      catch (FeatureFlags ex) {
                        throw passThrough(ex);
                      }
                      // Shared default for the code-based choice, also used when the key is not
                      // positive.
                      responseCode = ReflectionCache.field(1233401355114557780L, timeToLive)
                        .get(null);
                    }
                    codeResult = (TicketResult)responseCode;
                    break coded;
                  }
                  responseSource = response;
                }
                messageArgs = ReflectionCache.noArgs();
              }
              Method messageMethod = ReflectionCache.method(1327829093041924169L, timeToLive);
              ProlongTicketResponse messageSource = responseSource;
              Object[] messageCallArgs = messageArgs;
              String serverMessage;
              try {
                // The server's message may be null; it becomes the body of the user notification.
                serverMessage = (String)messageMethod.invoke(messageSource, messageCallArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              String title;
              String text;
              try {
                Object[] titleArgs = ReflectionCache.args(response, messageKey);
                Method titleMethod = ReflectionCache.method(1327756423075050284L, timeToLive);
                try {
                  // The title comes from a static call on the whole response with messageKey.
                  title = (String)titleMethod.invoke(null, titleArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                text = serverMessage;
                if (sessionsCopy != null) {
                  // Replaces a null message with an empty string so the notification always has a
                  // text.
                  text = text == null ? "" : serverMessage;
                }
              }
              catch (FeatureFlags ex) {
                throw passThrough(ex);
              }
              // Notification is a static call with the title, text, notifyKey and an empty
              // ExtraInfo array.
              Object[] notifyArgs = ReflectionCache.args(title, text, notifyKey,
                                                         new ExtraInfo[]{});
              Method notifyMethod = ReflectionCache.method(1327042567096482685L, timeToLive);
              try {
                notifyMethod.invoke(null, notifyArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] validTillArgs = ReflectionCache.noArgs();
              Method validTillMethod = ReflectionCache.method(1725612153996553603L, timeToLive);
              Object validTill;
              try {
                // The new validity value from the response is written onto the session before
                // listeners are told.
                validTill = validTillMethod.invoke(response, validTillArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] updateArgs = ReflectionCache.args(validTillKey, validTill);
              Method updateMethod = ReflectionCache.method(1726366643379379861L, timeToLive);
              try {
                updateMethod.invoke(session, updateArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object listenerHolder = ReflectionCache.field(1313500096317927660L, timeToLive).get(this);
              Object[] listenerArgs = ReflectionCache.noArgs();
              Method listenerMethod = ReflectionCache.method(1314030487326797431L, timeToLive);
              Object listener;
              try {
                listener = listenerMethod.invoke(listenerHolder, listenerArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] changedArgs = ReflectionCache.args(session);
              Method changedMethod = ReflectionCache.method(1313971075542045454L, timeToLive);
              try {
                // The listener is told about the changed session only after its validity has been
                // updated.
                changedMethod.invoke(listener, changedArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Success result; the check after the try reports status 4 if it is null and the key
              // is not negative.
              successResult = (TicketResult)ReflectionCache.field(1232944704790151254L, timeToLive).get(null);
            }
            catch (FeatureFlags | SessionException e) {
              try {
                // FeatureFlags and SessionException do not get logged; they return their own
                // static result and report status 5 when that result is null.
                TicketResult failedResult = (TicketResult)ReflectionCache.field(1232861757538343225L, timeToLive)
                  .get(null);
                if (timeToLive > 0L && failedResult == null) {
                  Object[] reportArgs = ReflectionCache.args(5);
                  Method reportMethod = ReflectionCache.method(1725926750213088283L, timeToLive);
                  try {
                    reportMethod.invoke(null, reportArgs);
                  }
                  catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                }
                return failedResult;
              }
              catch (FeatureFlags ex) {
                throw passThrough(ex);
              }
            }
            catch (Throwable failure) {
              // Any other failure is logged: the text is built from decoded fragments, the session
              // description, the ticket id and the exception class name.
              StringBuilder builder = new StringBuilder();
              StringBuilder prefix = builder.append(decodeString(1230091950 + 11049, 1230091950 + 12160, (int)timeToLive));
              Object[] describeArgs = ReflectionCache.args(describeKey);
              Method describeMethod = ReflectionCache.method(1306824028995109759L, timeToLive);
              String description;
              try {
                description = (String)describeMethod.invoke(session, describeArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              // The description comes from a reflected call on the session; if that call itself
              // throws, the exception escapes to the outer catch.
              prefix.append(description).append(decodeString(1230091950 + 11048, -1230091950 - 3659, (int)timeToLive))
                .append(ticketId)
                .append(decodeString(1230091950 + 11047, 1230091950 + 4767, (int)timeToLive));
              builder.append(failure.getClass().getName());
              String message = failure.getMessage();
              Object fallback;
              FeatureFlags error;
              resultChosen: {
                logged: {
                  Object loggerSource;
                  loggerChosen: {
                    messageAppended: {
                      FeatureFlags caught;
                      try {
                        if (false) {
                          throw (FeatureFlags)null;
                        }
                        // Without sessions the log line is skipped, yet the same fallback result
                        // is still returned.
                        fallback = sessionsCopy;
                        if (timeToLive <= 0L) {
                          break resultChosen;
                        }
                        if (fallback == null) {
                          break logged;
                        }
                        loggerSource = message;
                        if (timeToLive < 0L) {
                          break loggerChosen;
                        }
                        // A null exception message leaves the log line ending with the class name.
                        if (loggerSource == null) {
                          break messageAppended;
                        }
                      }
                      catch (FeatureFlags ex) {
                        try {
                          throw passThrough(ex);
                        }
                        catch (FeatureFlags rethrown) {
                          caught = rethrown;
                          throw passThrough(caught);
                        }
                      }
                      try {
                        if (false) {
                          throw (FeatureFlags)null;
                        }
                        // Appends a decoded separator and the exception message after the class
                        // name.
                        builder.append(decodeString(1230091950 + 11046, -1230091950 - -5155, (int)timeToLive))
                          .append(message);
                        break messageAppended;
                      }
                      catch (FeatureFlags ex) {
                        caught = ex;
                      }
                      throw passThrough(caught);
                    }
                    // The logger comes from a static field and writes at info level.
                    loggerSource = ReflectionCache.field(1306165917179853819L, timeToLive).get(null);
                  }
                  ((Logger)loggerSource).info(builder.toString());
                }
                try {
                  if (false) {
                    throw (FeatureFlags)null;
                  }
                  // A failed request returns the same static result as a retry; status 6 is
                  // reported if it is null.
                  fallback = ReflectionCache.field(1233341119653890131L, timeToLive).get(null);
                }
                catch (FeatureFlags ex) {
                  error = ex;
                  throw passThrough(error);
                }
              }
              try {
                TicketResult failedResult = (TicketResult)fallback;
                if (timeToLive > 0L && failedResult == null) {
                  Object[] reportArgs = ReflectionCache.args(6);
                  Method reportMethod = ReflectionCache.method(1725926750213088283L, timeToLive);
                  try {
                    reportMethod.invoke(null, reportArgs);
                  }
                  catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                }
                return failedResult;
              }
              catch (FeatureFlags ex) {
                error = ex;
              }
              throw passThrough(error);
            }
            // Each exit checks its result for null before returning and, under a key condition,
            // reports a distinct status code (1 to 6) through the same static call.
            if (timeToLive >= 0L && successResult == null) {
              Object[] reportArgs = ReflectionCache.args(4);
              Method reportMethod = ReflectionCache.method(1725926750213088283L, timeToLive);
              try {
                reportMethod.invoke(null, reportArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return successResult;
          }
          try {
            // Status 3 belongs to the code-based result.
            if (timeToLive > 0L && codeResult == null) {
              Object[] reportArgs = ReflectionCache.args(3);
              Method reportMethod = ReflectionCache.method(1725926750213088283L, timeToLive);
              try {
                reportMethod.invoke(null, reportArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return codeResult;
          }
          catch (FeatureFlags ex) {
            throw passThrough(ex);
          }
        }
        // Status 2 belongs to the retry result.
        if (timeToLive > 0L && retryResult == null) {
          Object[] reportArgs = ReflectionCache.args(2);
          Method reportMethod = ReflectionCache.method(1725926750213088283L, timeToLive);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return retryResult;
      }
      // Status 1 belongs to the inactive-session result.
      if (timeToLive > 0L && inactiveResult == null) {
        Object[] reportArgs = ReflectionCache.args(1);
        Method reportMethod = ReflectionCache.method(1725926750213088283L, timeToLive);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return inactiveResult;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sends a release for clientSession on connection and returns whether the response code equals
   * an expected static code. It returns false without a request when either string is null or
   * clientSession is empty, and false after logging when the request fails.
   */
  @Override
  protected boolean releaseTicket(String connection, String clientSession, long timeout) {
    try {
      long transportKey = timeout ^ 0x6f041edca7b3L;
      long releaseKey = timeout ^ 0x3598df993f6eL;
      // With no sessions the argument checks are skipped.
      ClientSession2[] sessions = LicenseSession.currentSessions();
      Throwable failure;
      failed: {
        missing: {
          Object value;
          try {
            value = connection;
            if (sessions != null) {
              // A null connection returns false straight away.
              if (value == null) {
                break missing;
              }
              value = clientSession;
            }
          }
          catch (Throwable e) {
            throw passThrough(e);
          }
          Throwable pending;
          deferred: {
            ClientSession2[] checkedSessions;
            checked: {
              try {
                checkedSessions = sessions;
                if (timeout < 0L) {
                  break checked;
                }
                if (checkedSessions != null) {
                  // A null clientSession also returns false without a request.
                  if (value == null) {
                    break missing;
                  }
                  value = clientSession;
                }
              }
              catch (Throwable e) {
                throw passThrough(e);
              }
              try {
                checkedSessions = sessions;
              }
              catch (Throwable e) {
                pending = e;
                break deferred;
              }
            }
            Throwable problem;
            logged: {
              skipRequest: {
                try {
                  if (checkedSessions == null) {
                    break skipRequest;
                  }
                  try {
                    // An empty clientSession string returns false without contacting the server.
                    if (((String)value).isEmpty()) {
                      break missing;
                    }
                  }
                  catch (Throwable e) {
                    failure = e;
                    break failed;
                  }
                }
                catch (Throwable e) {
                  pending = e;
                  break deferred;
                }
                try {
                  // The transport comes from the holder field of this client at the time of the
                  // call.
                  Object transportHolder = ReflectionCache.field(-3451312036901047169L, timeout).get(this);
                  Object[] transportArgs = ReflectionCache.args(transportKey);
                  Method transportMethod = ReflectionCache.method(-3432353048207207994L, timeout);
                  Object requestTransport;
                  try {
                    requestTransport = transportMethod.invoke(transportHolder, transportArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The sender the transport invokes: it fetches a value from this client, then
                  // makes the static release call with connection, clientSession, that value and
                  // the map it receives; the flag argument is not used.
                  RequestSender sender = (map, flag) -> {
                    // The lambda uses a fixed key of its own rather than one derived from timeout,
                    // so its reflected members do not depend on the caller's argument.
                    long senderKey = 123638957529998L;
                    long sourceKey = senderKey ^ 0x737ffcf78b85L;
                    long sendKey = senderKey ^ 0x6129ca5dd4e4L;
                    Object[] sourceArgs = ReflectionCache.args(sourceKey);
                    Method sourceMethod = ReflectionCache.method(-2704604584603286924L, senderKey);
                    Object source;
                    try {
                      source = sourceMethod.invoke(this, sourceArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] sendArgs = ReflectionCache.args(connection, clientSession, source, map, sendKey);
                    Method sendMethod = ReflectionCache.method(-2330661629812994667L, senderKey);
                    try {
                      return (ReleaseTicketResponse)sendMethod.invoke(null, sendArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  };
                  // A static call turns the literal 1000L into the timeout object handed to the
                  // release request.
                  Object[] timeoutArgs = ReflectionCache.args(1000L);
                  Method timeoutMethod = ReflectionCache.method(-3038073351437053568L, timeout);
                  Object requestTimeout;
                  try {
                    requestTimeout = timeoutMethod.invoke(null, timeoutArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The release request gets the connection, releaseKey, the sender and the
                  // timeout object; its result replaces value and is cast to ReleaseTicketResponse
                  // below.
                  Object[] releaseArgs = ReflectionCache.args(connection, releaseKey, sender, requestTimeout);
                  Method releaseMethod = ReflectionCache.method(-3039243426598761316L, timeout);
                  try {
                    value = (Object)releaseMethod.invoke(requestTransport, releaseArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                catch (Throwable e) {
                  problem = e;
                  break logged;
                }
              }
              try {
                ReleaseTicketResponse response = (ReleaseTicketResponse)value;
                try {
                  // True only when the response code equals the code in this static field; any
                  // other code returns false without logging.
                  return response.getResponseCode()
                         == (ResponseCode)ReflectionCache.field(-3411244901610867022L,
                                                                  timeout).get(null);
                }
                catch (Throwable e) {
                  throw passThrough(e);
                }
              }
              catch (Throwable e) {
                problem = e;
              }
            }
            // Failures are logged at info level with decoded fragments, the client session, the
            // connection and the exception message, and the method then returns false instead of
            // throwing.
            Logger logger = (Logger)ReflectionCache.field(-3458710584906810917L, timeout).get(null);
            String message = problem.getMessage();
            logger.info(decodeString(869649450 - (char)-22473, -869649450 - -25157, (int)timeout) + clientSession
                        + decodeString(869649450 - (char)-22472, -869649450 - -(char)-19721, (int)timeout) + connection
                        + decodeString(869649450 - (char)-22474, -869649450 - -27519, (int)timeout) + message);
            return false;
          }
          try {
            throw passThrough(pending);
          }
          catch (Throwable e) {
            failure = e;
            break failed;
          }
        }
        try {
          // Reached when an argument check failed; no request was sent.
          return false;
        }
        catch (Throwable e) {
          failure = e;
        }
      }
      throw passThrough(failure);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Pings the server for the given value and returns true only when the response code equals an
   * expected static code; any throwable, including one from the argument check, yields false
   * without logging.
   */
  public boolean pingServer(long runtimeValues, String createReleaseInstance) {
    // Keys are computed outside the try because they are plain XORs that cannot fail.
    long checkKey = runtimeValues ^ 0x2c808130d58L;
    long transportKey = runtimeValues ^ 0x2a86fc00d8f7L;
    long pingKey = runtimeValues ^ 0x701a3d45402aL;
    try {
      try {
        // A static check of the argument runs first; if it throws, the ping is not sent and false
        // is returned.
        Object[] checkArgs = ReflectionCache.args(createReleaseInstance, checkKey);
        Method checkMethod = ReflectionCache.method(-5811716201797148644L, runtimeValues);
        try {
          checkMethod.invoke(null, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object transportHolder = ReflectionCache.field(-5810139956900279493L, runtimeValues).get(this);
        Object[] transportArgs = ReflectionCache.args(transportKey);
        Method transportMethod = ReflectionCache.method(-5829469275525665150L, runtimeValues);
        Object requestTransport;
        try {
          requestTransport = transportMethod.invoke(transportHolder, transportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The sender fetches a value from this client and passes it with the argument, sendKey and
        // the map to a static call returning a PingResponse; the flag is unused.
        RequestSender sender = (map, flag) -> {
          long senderKey = 48264366328784L;
          long sourceKey = senderKey ^ 0x28e860ba5bdbL;
          long sendKey = senderKey ^ 0x62977186957eL;
          Object[] sourceArgs = ReflectionCache.args(sourceKey);
          Method sourceMethod = ReflectionCache.method(732129480261882410L, senderKey);
          Object source;
          try {
            source = sourceMethod.invoke(this, sourceArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] sendArgs = ReflectionCache.args(createReleaseInstance, source, sendKey, map);
          Method sendMethod = ReflectionCache.method(1151058351890539734L, senderKey);
          try {
            return (PingResponse)sendMethod.invoke(null, sendArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        };
        // Uses the same literal 1000L as releaseTicket to build its timeout object.
        Object[] timeoutArgs = ReflectionCache.args(1000L);
        Method timeoutMethod = ReflectionCache.method(-6155613782277099836L, runtimeValues);
        Object requestTimeout;
        try {
          requestTimeout = timeoutMethod.invoke(null, timeoutArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] pingArgs = ReflectionCache.args(createReleaseInstance, pingKey, sender, requestTimeout);
        Method pingMethod = ReflectionCache.method(-6154672784392866856L, runtimeValues);
        Object response;
        try {
          response = pingMethod.invoke(requestTransport, pingArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A response whose code differs from the static field returns false; a null response
        // throws inside the try and also yields false.
        return ((PingResponse)response).getResponseCode()
               == (ResponseCode)ReflectionCache.field(-5770070622528648714L, runtimeValues).get(null);
      }
      catch (Throwable e) {
        // The inner rethrow only hands the throwable to the outer catch, which turns it into
        // false.
        throw passThrough(e);
      }
    }
    catch (Throwable ignored) {
      return false;
    }
  }

  /**
   * Obtains a ticket for email: the request and its acceptance check are passed to the transport,
   * a matching response code builds a ticket and notifies a listener, and every failure is turned
   * into MessageException, ResponseRejectedException, ServiceException or GenericException. A
   * rejection is handed to a second transport call whose result can replace the rejection's
   * details.
   */
  @Override
  @NotNull
  protected ExtendedEntry obtainTicket(String email, Consumer requestDump, long runtimeValues)
    throws MessageException, ResponseRejectedException, ServiceException, GenericException {
    try {
      long checkKey = runtimeValues ^ 0x7f9a062b888aL;
      long transportKey = runtimeValues ^ 0x57d4f2385d25L;
      long obtainKey = runtimeValues ^ 0xd48337dc5f8L;
      long messageKey = runtimeValues ^ 0x64782709d512L;
      long notifyKey = runtimeValues ^ 0x79da32f251e8L;
      long createKey = runtimeValues ^ 0xf19d8cf56c6L;
      long rejectedSourceKey = runtimeValues ^ 0x7c533189d4f3L;
      long rejectedDetailKey = runtimeValues ^ 0x41d3e0298b34L;
      long rejectedHintKey = runtimeValues ^ 0x6df3b954a90eL;
      long fallbackKey = runtimeValues ^ 0x32170747ac17L;
      long errorKey = runtimeValues ^ 0x729152ccdecaL;
      long errorArgsKey = runtimeValues ^ 0x7020a2a1e15aL;
      long rejectedFlagKey = runtimeValues ^ 0x1b579d2e6e96L;
      long licenseInfoKey = runtimeValues ^ 0x6ab67c2ced50L;
      long licenseSourceKey = runtimeValues ^ 0x2a726d6b3ed7L;
      long describeKey = runtimeValues ^ 0x3eda20be14e4L;
      long formatKey = runtimeValues ^ 0x5d026452e2e7L;
      // The session array steers several checks below; the catch clauses belong to the try that
      // follows, so they cover the request and response handling but not the final status report.
      ClientSession2[] sessions = LicenseSession.currentSessions();
      ExtendedEntry ticket;
      obtained: {
        try {
          // The email is checked by a static call before any request is made.
          Object[] checkArgs = ReflectionCache.args(email, checkKey);
          Method checkMethod = ReflectionCache.method(3065508486575498702L, runtimeValues);
          try {
            checkMethod.invoke(null, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object transportHolder = ReflectionCache.field(3065897103896039145L, runtimeValues).get(this);
          Object[] transportArgs = ReflectionCache.args(transportKey);
          Method transportMethod = ReflectionCache.method(3083819806219414352L, runtimeValues);
          Object requestTransport;
          try {
            requestTransport = transportMethod.invoke(transportHolder, transportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The sender asks this client for two values and an int field, then makes the static
          // send call with the email, those values, sendKey, false and the map.
          Object[] obtainArgs = ReflectionCache.args(email, obtainKey, (RequestSender<ResponseEnvelope>)(map, flag) -> {
            long requestKey = 106714300380268L;
            long infoKey = requestKey ^ 0x620357242467L;
            long countKey = requestKey ^ 0x417166c924c9L;
            long sendKey = requestKey ^ 0x771e6b67a8a8L;
            ObtainTicketResponse sentResponse;
            boolean withMap;
            try {
              Object[] infoArgs = ReflectionCache.args(infoKey);
              Method infoMethod = ReflectionCache.method(8472749781264346518L, requestKey);
              Object info;
              try {
                info = infoMethod.invoke(this, infoArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] countArgs = ReflectionCache.args(countKey);
              Method countMethod = ReflectionCache.method(8089854043040173991L, requestKey);
              int count;
              try {
                count = (Integer)countMethod.invoke(this, countArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] sendArgs = ReflectionCache.args(email, info, count,
                                                       ReflectionCache.field(8089764653039739745L, requestKey).getInt(this), sendKey,
                                                       false, map);
              Method sendMethod = ReflectionCache.method(8089979659711175951L, requestKey);
              try {
                sentResponse = (ObtainTicketResponse)sendMethod.invoke(null, sendArgs);
                // Records whether a map was given; the envelope carries this flag, which becomes
                // withParameters for a rejection.
                withMap = map != null;
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable failure) {
              throw passThrough(failure);
            }
            // Wraps the response and the flag so the transport returns both together.
            return new ResponseEnvelope<>(sentResponse, withMap);
          }, (ResponseChecker<ResponseEnvelope>)(result, error) -> {
            try {
              // The checker uses a fixed key and asks a static policy whether to accept a result
              // given the response and error.
              long checkerKey = 14325579949518L;
              ClientSession2[] activeSessions = LicenseSession.currentSessions();
              ResponseChecker policy;
              AbstractFloatingResponse floatingResponse;
              responseChosen: {
                Object candidate;
                candidateLoaded: {
                  IllegalArgumentException problem;
                  try {
                    Object[] policyArgs = ReflectionCache.noArgs();
                    Method policyMethod = ReflectionCache.method(-6778722397758462880L, checkerKey);
                    try {
                      policy = (ResponseChecker)policyMethod.invoke(null, policyArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    candidate = result;
                    if (activeSessions == null) {
                      break candidateLoaded;
                    }
                    // A null result is passed to the policy as a null response.
                    if (candidate == null) {
                      floatingResponse = null;
                      break responseChosen;
                    }
                  }
                  catch (IllegalArgumentException e) {
                    try {
                      throw passThrough(e);
                    }
                    catch (IllegalArgumentException rethrown) {
                      problem = rethrown;
                      throw passThrough(problem);
                    }
                  }
                  try {
                    // For a non-null result, the response is read out of the envelope through a
                    // field.
                    candidate = (Object)ReflectionCache.field(-6575385703859632423L, checkerKey)
                      .get(result);
                    break candidateLoaded;
                  }
                  catch (IllegalArgumentException e) {
                    problem = e;
                  }
                  throw passThrough(problem);
                }
                floatingResponse = (AbstractFloatingResponse)candidate;
              }
              Object[] checkResponseArgs = ReflectionCache.args(floatingResponse, error);
              Method checkResponseMethod = ReflectionCache.method(-6583933208712465453L, checkerKey);
              try {
                // The policy's answer decides acceptance; the unboxing cast means a null answer
                // would throw NullPointerException.
                return (Boolean)checkResponseMethod.invoke(policy, checkResponseArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
          Method obtainMethod = ReflectionCache.method(3405927363081877002L, runtimeValues);
          Object rawResult;
          try {
            // The obtain call on the transport returns a ResponseEnvelope holding the response and
            // the map flag.
            rawResult = obtainMethod.invoke(requestTransport, obtainArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ResponseEnvelope envelope = (ResponseEnvelope)rawResult;
          ObtainTicketResponse response = (ObtainTicketResponse)ReflectionCache.field(3032813958388467824L,
                                                                                      runtimeValues).get(envelope);
          // Boolean.TRUE.equals treats a null flag as false.
          boolean withParameters = Boolean.TRUE.equals(ReflectionCache.field(3032083024251443394L, runtimeValues)
                                                         .get(envelope));
          failed: {
            ObtainTicketResponse responseSource;
            Object[] detailArgs;
            detailsReady: {
              sessionsMissing: {
                ResponseCode responseCode;
                ResponseCode code;
                codeLoaded: {
                  notOk: {
                    try {
                      if (false) {
                        throw (MessageException)null;
                      }
                      responseCode = response.getResponseCode();
                      code = (ResponseCode)ReflectionCache.field(3044127705503878180L,
                                                                 runtimeValues).get(null);
                      if (sessions == null) {
                        break codeLoaded;
                      }
                      // Only a code equal to the first static code follows the success path that
                      // builds a ticket.
                      if (responseCode != code) {
                        break notOk;
                      }
                    }
                    catch (MessageException ex) {
                      throw passThrough(ex);
                    }
                    Object[] okMessageArgs = ReflectionCache.noArgs();
                    Method okMessageMethod = ReflectionCache.method(3088064864087789823L, runtimeValues);
                    String okMessage;
                    try {
                      // The success message is shown to the user with a title from a static call
                      // on the response.
                      okMessage = (String)okMessageMethod.invoke(response, okMessageArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    String title;
                    String text;
                    try {
                      Object[] titleArgs = ReflectionCache.args(response, messageKey);
                      Method titleMethod = ReflectionCache.method(3088137050080250778L,
                                                                  runtimeValues);
                      try {
                        title = (String)titleMethod.invoke(null, titleArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      text = okMessage;
                      if (sessions != null) {
                        // A null message becomes an empty string before notification.
                        text = text == null ? "" : okMessage;
                      }
                    }
                    catch (MessageException ex) {
                      throw passThrough(ex);
                    }
                    Object[] notifyArgs = ReflectionCache.args(title, text, notifyKey,
                                                               new ExtraInfo[]{});
                    Method notifyMethod = ReflectionCache.method(3088621657887835083L, runtimeValues);
                    try {
                      notifyMethod.invoke(null, notifyArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] ticketDataArgs = ReflectionCache.noArgs();
                    Method ticketDataMethod = ReflectionCache.method(3405348257595857238L, runtimeValues);
                    Object ticketData;
                    try {
                      // Four values read from the response, together with the email and createKey,
                      // are passed to a creation method on this client.
                      ticketData = ticketDataMethod.invoke(response, ticketDataArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] ticketTimeArgs = ReflectionCache.noArgs();
                    Method ticketTimeMethod = ReflectionCache.method(3405358472892382071L, runtimeValues);
                    long ticketTime;
                    try {
                      // The time value is unboxed, so a null result throws NullPointerException.
                      ticketTime = (Long)ticketTimeMethod.invoke(response, ticketTimeArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] ticketInfoArgs = ReflectionCache.noArgs();
                    Method ticketInfoMethod = ReflectionCache.method(3406124548891841845L, runtimeValues);
                    Object ticketInfo;
                    try {
                      ticketInfo = ticketInfoMethod.invoke(response, ticketInfoArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] ticketExtraArgs = ReflectionCache.noArgs();
                    Method ticketExtraMethod = ReflectionCache.method(3405490636733594107L, runtimeValues);
                    Object ticketExtra;
                    try {
                      ticketExtra = ticketExtraMethod.invoke(response, ticketExtraArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] createArgs = ReflectionCache.args(email, createKey, ticketData, ticketTime, ticketInfo,
                                                               ticketExtra);
                    Method createMethod = ReflectionCache.method(3065035694941388407L, runtimeValues);
                    ExtendedEntry created;
                    try {
                      created = (ExtendedEntry)createMethod.invoke(this, createArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    ticket = created;
                    Object listenerHolder = ReflectionCache.field(3065854339837364314L, runtimeValues)
                      .get(this);
                    Object[] listenerArgs = ReflectionCache.noArgs();
                    Method listenerMethod = ReflectionCache.method(3065325046995457729L, runtimeValues);
                    Object listener;
                    try {
                      listener = listenerMethod.invoke(listenerHolder, listenerArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] obtainedArgs = ReflectionCache.args(ticket);
                    Method obtainedMethod = ReflectionCache.method(3065348931869371320L, runtimeValues);
                    try {
                      // The listener learns of the ticket before the method returns it.
                      obtainedMethod.invoke(listener, obtainedArgs);
                      break obtained;
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  try {
                    if (false) {
                      throw (MessageException)null;
                    }
                    responseSource = response;
                    detailArgs = sessions;
                    if (runtimeValues < 0L) {
                      break detailsReady;
                    }
                    if (detailArgs == null) {
                      break sessionsMissing;
                    }
                    // A non-success response is compared with a second static code; any other code
                    // throws MessageException with the server's message.
                    responseCode = responseSource.getResponseCode();
                    code = (ResponseCode)ReflectionCache.field(3088388237158720289L,
                                                               runtimeValues).get(null);
                  }
                  catch (MessageException ex) {
                    throw passThrough(ex);
                  }
                }
                // Also reached when sessions are null, so that path compares against the first
                // static code instead.
                if (responseCode != code) {
                  break failed;
                }
                responseSource = response;
              }
              detailArgs = ReflectionCache.noArgs();
            }
            Method detailMethod = ReflectionCache.method(3405550126909947341L, runtimeValues);
            ObtainTicketResponse detailSource = responseSource;
            Object[] detailCallArgs = detailArgs;
            String detailValue;
            try {
              // Detail, hint and note are read from the response in this order and decide below
              // between a rejection and a plain message failure.
              detailValue = (String)detailMethod.invoke(detailSource, detailCallArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String detail = detailValue;
            Object[] hintArgs = ReflectionCache.noArgs();
            Method hintMethod = ReflectionCache.method(3405040751704634334L, runtimeValues);
            String hintValue;
            try {
              hintValue = (String)hintMethod.invoke(response, hintArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String hint = hintValue;
            Object[] noteArgs = ReflectionCache.noArgs();
            Method noteMethod = ReflectionCache.method(3405104710579930172L, runtimeValues);
            String note;
            try {
              note = (String)noteMethod.invoke(response, noteArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String present;
            detailsChecked: {
              ClientSession2[] checkedSessions;
              MessageException caught;
              sessionsChecked: {
                try {
                  if (false) {
                    throw (MessageException)null;
                  }
                  present = detail;
                  checkedSessions = sessions;
                  if (runtimeValues < 0L) {
                    break sessionsChecked;
                  }
                  if (checkedSessions != null) {
                    // A null detail gives a MessageException instead of a rejection.
                    if (present == null) {
                      break failed;
                    }
                    // Next the hint is checked for null the same way.
                    present = hint;
                  }
                }
                catch (MessageException ex) {
                  throw passThrough(ex);
                }
                try {
                  if (false) {
                    throw (MessageException)null;
                  }
                  if (runtimeValues <= 0L) {
                    break detailsChecked;
                  }
                  checkedSessions = sessions;
                }
                catch (MessageException ex) {
                  caught = ex;
                  throw passThrough(caught);
                }
              }
              try {
                if (false) {
                  throw (MessageException)null;
                }
                if (checkedSessions == null) {
                  break detailsChecked;
                }
                // A null hint also gives a MessageException.
                if (present == null) {
                  break failed;
                }
                present = note;
                break detailsChecked;
              }
              catch (MessageException ex) {
                caught = ex;
              }
              throw passThrough(caught);
            }
            try {
              if (false) {
                throw (MessageException)null;
              }
              // Only when detail, hint and note are all non-null does the response become a
              // ResponseRejectedException, which the handler below turns into a second request.
              if (present != null) {
                throw new ResponseRejectedException(response.getMessage(), detail, note, hint, withParameters);
              }
            }
            catch (MessageException ex) {
              throw passThrough(ex);
            }
          }
          // Every other failed response ends here with the server's message.
          throw new MessageException(response.getMessage());
        }
        catch (MessageException messageError) {
          // Replaces the exception with a new one carrying only its message, so the cause and
          // stack are not kept.
          throw new MessageException(messageError.getMessage());
        }
        catch (ResponseRejectedException rejected) {
          // The rejection handler fetches a fresh transport and makes a second request built from
          // the rejection's own values.
          Object transportHolder = ReflectionCache.field(3065897103896039145L, runtimeValues).get(this);
          Object[] transportArgs = ReflectionCache.args(transportKey);
          Method transportMethod = ReflectionCache.method(3083819806219414352L, runtimeValues);
          Object requestTransport;
          try {
            requestTransport = transportMethod.invoke(transportHolder, transportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] rejectedSourceArgs = ReflectionCache.args(rejectedSourceKey);
          Method rejectedSourceMethod = ReflectionCache.method(3068747266864342653L, runtimeValues);
          Object rejectedSource;
          try {
            // Source, detail and hint are read back from the rejection by reflected calls.
            rejectedSource = rejectedSourceMethod.invoke(rejected, rejectedSourceArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] rejectedDetailArgs = ReflectionCache.args(rejectedDetailKey);
          Method rejectedDetailMethod = ReflectionCache.method(3405201319835593435L, runtimeValues);
          Object rejectedDetail;
          try {
            rejectedDetail = rejectedDetailMethod.invoke(rejected, rejectedDetailArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] rejectedHintArgs = ReflectionCache.args(rejectedHintKey);
          Method rejectedHintMethod = ReflectionCache.method(3405256102725570566L, runtimeValues);
          Object rejectedHint;
          try {
            rejectedHint = rejectedHintMethod.invoke(rejected, rejectedHintArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A static mode field and a static context call complete the second request's arguments.
          Object fallbackMode = ReflectionCache.field(3032876475262164969L, runtimeValues).get(null);
          Object[] contextArgs = ReflectionCache.noArgs();
          Method contextMethod = ReflectionCache.method(2912962754971408549L, runtimeValues);
          Object fallbackContext;
          try {
            fallbackContext = contextMethod.invoke(null, contextArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The second request gets the email, the three rejection values, fallbackKey, true, two
          // nulls, requestDump and the mode and context.
          Object[] fallbackArgs = ReflectionCache.args(email, rejectedSource, fallbackKey, rejectedDetail, rejectedHint,
                                                       true, null, null, requestDump, fallbackMode, fallbackContext);
          Method fallbackMethod = ReflectionCache.method(2900818617559982462L, runtimeValues);
          FallbackResult fallback;
          try {
            fallback = (FallbackResult)fallbackMethod.invoke(requestTransport, fallbackArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String errorText;
          String errorCheck;
          fallbackDone: {
            FallbackResult fallbackCopy;
            Object[] errorArgs;
            errorArgsReady: {
              noSessions: {
                noError: {
                  try {
                    fallbackCopy = fallback;
                    errorArgs = sessions;
                    if (runtimeValues < 0L) {
                      break errorArgsReady;
                    }
                    if (errorArgs == null) {
                      break noSessions;
                    }
                    Object[] failedArgs = ReflectionCache.noArgs();
                    Method failedMethod = ReflectionCache.method(2902449779196390041L, runtimeValues);
                    FallbackResult failedSource = fallbackCopy;
                    boolean failedFlag;
                    try {
                      // A true failure flag on the result turns the next step into reading an
                      // error text; a false flag goes straight to the second text.
                      failedFlag = (Boolean)failedMethod.invoke(failedSource, failedArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!failedFlag) {
                      break noError;
                    }
                  }
                  catch (MessageException ex) {
                    throw passThrough(ex);
                  }
                  Object[] errorHolderArgs = ReflectionCache.args(errorKey);
                  Method errorHolderMethod = ReflectionCache.method(2901975912255424149L, runtimeValues);
                  Object errorHolder;
                  try {
                    // The error holder comes from the result and supplies the text used for the
                    // ServiceException below.
                    errorHolder = errorHolderMethod.invoke(fallback, errorHolderArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] errorTextArgs = ReflectionCache.noArgs();
                  Method errorTextMethod = ReflectionCache.method(2987254732109022116L, runtimeValues);
                  try {
                    errorText = (String)errorTextMethod.invoke(errorHolder, errorTextArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  MessageException caught;
                  try {
                    if (false) {
                      throw (MessageException)null;
                    }
                    errorCheck = errorText;
                    if (runtimeValues <= 0L || sessions == null) {
                      break fallbackDone;
                    }
                    // A null error text falls back to the second text source on the result.
                    if (errorCheck == null) {
                      break noError;
                    }
                  }
                  catch (MessageException ex) {
                    try {
                      throw passThrough(ex);
                    }
                    catch (MessageException rethrown) {
                      caught = rethrown;
                      throw passThrough(caught);
                    }
                  }
                  try {
                    if (false) {
                      throw (MessageException)null;
                    }
                    // A non-null error text ends the request with a ServiceException carrying that
                    // text.
                    throw new ServiceException(errorText);
                  }
                  catch (MessageException ex) {
                    caught = ex;
                  }
                  throw passThrough(caught);
                }
                fallbackCopy = fallback;
              }
              // The second text source takes errorArgsKey; its value decides between a rebuilt
              // rejection and a ServiceException.
              errorArgs = ReflectionCache.args(errorArgsKey);
            }
            Method errorMethod = ReflectionCache.method(3404784514724908982L, runtimeValues);
            FallbackResult errorSource = fallbackCopy;
            Object[] errorCallArgs = errorArgs;
            try {
              errorText = (String)errorMethod.invoke(errorSource, errorCallArgs);
              errorCheck = errorText;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            // A non-null text rebuilds the rejection with the result's text as the detail, the
            // values read back from the first rejection, and its boolean flag.
            if (errorCheck != null) {
              String message = rejected.getMessage();
              String detail = errorText;
              Object[] hintArgs = ReflectionCache.args(rejectedHintKey);
              Method hintMethod = ReflectionCache.method(3405256102725570566L, runtimeValues);
              String hint;
              try {
                hint = (String)hintMethod.invoke(rejected, hintArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] noteArgs = ReflectionCache.args(rejectedDetailKey);
              Method noteMethod = ReflectionCache.method(3405201319835593435L, runtimeValues);
              String note;
              try {
                note = (String)noteMethod.invoke(rejected, noteArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] flagArgs = ReflectionCache.args(rejectedFlagKey);
              Method flagMethod = ReflectionCache.method(3068841944427709757L, runtimeValues);
              boolean flag;
              try {
                flag = (Boolean)flagMethod.invoke(rejected, flagArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new ResponseRejectedException(message, detail, hint, note, flag);
            }
          }
          catch (MessageException ex) {
            throw passThrough(ex);
          }
          // A null text ends with a ServiceException carrying the rejection's message.
          throw new ServiceException(rejected.getMessage());
        }
        catch (ProtocolException protocolError) {
          // Protocol failures keep only the message, read by a reflected call, inside a
          // ServiceException.
          Object[] messageArgs = ReflectionCache.noArgs();
          Method messageMethod = ReflectionCache.method(3404816491431497324L, runtimeValues);
          String message;
          try {
            message = (String)messageMethod.invoke(protocolError, messageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          throw new ServiceException(message);
        }
        catch (ClientProblem clientProblem) {
          int infoIndex = -550362930 - 18279;
          Object infoHolder = ReflectionCache.field(3065897103896039145L, runtimeValues).get(this);
          Object[] infoArgs = ReflectionCache.args(licenseInfoKey);
          Method infoMethod = ReflectionCache.method(3090373258761017998L, runtimeValues);
          LicenseInfo info;
          try {
            // License info comes from the same holder field that supplies the transport.
            info = (LicenseInfo)infoMethod.invoke(infoHolder, infoArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          LicenseInfo infoCopy = info;
          // The return value is discarded; the call only fills this cache slot ahead of use.
          decodeString(infoIndex, -550362930 - 16707, (int)runtimeValues);
          String description;
          described: {
            LicenseInfo describer;
            Object source;
            sourceLoaded: {
              try {
                if (false) {
                  throw (MessageException)null;
                }
                describer = infoCopy;
                source = sessions;
                if (runtimeValues <= 0L) {
                  break sourceLoaded;
                }
                if (source != null) {
                  // A null info leaves the description null, which selects the fixed decoded
                  // message below.
                  if (describer == null) {
                    description = null;
                    break described;
                  }
                  describer = infoCopy;
                }
              }
              catch (MessageException ex) {
                throw passThrough(ex);
              }
              Object sourceHolder = ReflectionCache.field(3065854339837364314L, runtimeValues).get(this);
              Object[] sourceArgs = ReflectionCache.args(licenseSourceKey);
              Method sourceMethod = ReflectionCache.method(3031498057946770721L, runtimeValues);
              try {
                // The describe call gets a value from the listener holder and whether that holder
                // is a LocalTicketMarker.
                source = sourceMethod.invoke(sourceHolder, sourceArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] describeArgs = ReflectionCache.args(source,
                                                         ReflectionCache.field(3065854339837364314L, runtimeValues).get(this) instanceof LocalTicketMarker,
                                                         describeKey);
            Method describeMethod = ReflectionCache.method(3089999089437323157L, runtimeValues);
            LicenseInfo target = describer;
            try {
              description = (String)describeMethod.invoke(target, describeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          String details = description;
          String message;
          messageBuilt: {
            try {
              if (false) {
                throw (MessageException)null;
              }
              // Without a description the message is one decoded string.
              if (details == null) {
                message = decodeString(-550362930 - 18280, 550362930 + (char)-29293, (int)runtimeValues);
                break messageBuilt;
              }
            }
            catch (MessageException ex) {
              throw passThrough(ex);
            }
            // With a description, a static format call receives formatKey, the description with a
            // decoded suffix, and another decoded string.
            Object[] formatArgs = ReflectionCache.args(formatKey,
                                                       details + decodeString(-550362930 - 18277, -550362930 - 32129, (int)runtimeValues),
                                                       decodeString(-550362930 - 18278, -550362930 - 14299, (int)runtimeValues));
            Method formatMethod = ReflectionCache.method(3405816098178669867L, runtimeValues);
            String formatted;
            try {
              formatted = (String)formatMethod.invoke(null, formatArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The formatted text is framed by two decoded fragments to form the ServiceException
            // message.
            message = decodeString(-550362930 - 18275, 550362930 + 19136, (int)runtimeValues) + formatted
                      + decodeString(-550362930 - 18276, -550362930 + -(char)-27418, (int)runtimeValues);
          }
          throw new ServiceException(message);
        }
        catch (FeatureFlags requestFailure) {
          String message = requestFailure.getMessage();
          GenericException error;
          created: {
            try {
              if (false) {
                throw (MessageException)null;
              }
              // GenericException carries the message only when the failure has one; otherwise the
              // no-argument constructor is used.
              if (message != null) {
                error = new GenericException(message);
                break created;
              }
            }
            catch (MessageException ex) {
              throw passThrough(ex);
            }
            error = new GenericException();
          }
          throw error;
        }
        catch (IOException ioError) {
          // The network hint comes from NetUtils for the IOException and becomes the exception's
          // second argument.
          String networkErrorSolutionMessage = NetUtils.INSTANCE.getNetworkErrorSolutionMessage(ioError, false);
          String reason;
          detailed: {
            try {
              if (false) {
                throw (MessageException)null;
              }
              // An unknown host is reported with a decoded prefix and its message; other IO errors
              // use their toString.
              if (ioError instanceof UnknownHostException) {
                String message = ioError.getMessage();
                reason = decodeString(-550362930 - 18273, 550362930 + 26954, (int)runtimeValues) + message;
                break detailed;
              }
            }
            catch (MessageException ex) {
              throw passThrough(ex);
            }
            reason = ioError.toString();
          }
          // The message joins decoded fragments, the email and the reason; initCause keeps the
          // IOException, and the cast is needed because initCause returns Throwable.
          throw (ServiceException)new ServiceException(decodeString(-550362930 - 18274, -550362930 - 24012, (int)runtimeValues) + email
                                                       + decodeString(-550362930 - 18271, 550362930 + 26793, (int)runtimeValues) + reason,
                                                       networkErrorSolutionMessage)
            .initCause(ioError);
        }
        catch (Throwable failure) {
          // Any other failure becomes a ServiceException with the email and message, passing the
          // exception class name as the second argument.
          String message = failure.getMessage();
          throw new ServiceException(decodeString(-550362930 - 18272, -550362930 - 15722, (int)runtimeValues) + email
                                     + decodeString(-550362930 - 18284, 550362930 + (char)-31087, (int)runtimeValues) + message,
                                     failure.getClass().getName());
        }
      }
      // Status 7 is reported when a non-negative key ends with a null ticket.
      if (runtimeValues >= 0L && ticket == null) {
        Object[] reportArgs = ReflectionCache.args(7);
        Method reportMethod = ReflectionCache.method(3406372903685168301L, runtimeValues);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return ticket;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a response checker that answers true only when the response is non-null, its code
   * differs from a static code, and three strings read from it are all non-null. Without sessions
   * only the first string is checked.
   */
  private static <R extends AbstractFloatingResponse> ResponseChecker<R> floatingResponseChecker() {
    return (response, error) -> {
      try {
        long checkerKey = 15257628024484L;
        ClientSession2[] sessions = LicenseSession.currentSessions();
        AbstractFloatingResponse current;
        try {
          current = response;
          // With sessions, a null response is rejected at once.
          if (sessions != null) {
            if (current == null) {
              return false;
            }
            current = response;
          }
        }
        catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        nullChecked: {
          IllegalArgumentException problem;
          try {
            if (sessions == null) {
              break nullChecked;
            }
            // A code equal to the static field is rejected.
            if (current.getResponseCode()
                == (ResponseCode)ReflectionCache.field(-6918132305847748121L, checkerKey)
              .get(null)) {
              return false;
            }
          }
          catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            }
            catch (IllegalArgumentException rethrown) {
              problem = rethrown;
              throw passThrough(problem);
            }
          }
          try {
            current = response;
            break nullChecked;
          }
          catch (IllegalArgumentException e) {
            problem = e;
          }
          throw passThrough(problem);
        }
        String text;
        messageLoaded: {
          IllegalArgumentException problem;
          try {
            Object[] messageArgs = ReflectionCache.noArgs();
            Method messageMethod = ReflectionCache.method(-7313352546394748914L, checkerKey);
            AbstractFloatingResponse messageSource = current;
            try {
              // The first string is read from the response; with sessions a null value rejects.
              text = (String)messageMethod.invoke(messageSource, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (sessions == null) {
              break messageLoaded;
            }
            if (text == null) {
              return false;
            }
          }
          catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            }
            catch (IllegalArgumentException rethrown) {
              problem = rethrown;
              throw passThrough(problem);
            }
          }
          try {
            Object[] secondArgs = ReflectionCache.noArgs();
            Method secondMethod = ReflectionCache.method(-7313261049235061219L, checkerKey);
            try {
              // The second string replaces text and must also be non-null.
              text = (String)secondMethod.invoke(response, secondArgs);
              break messageLoaded;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (IllegalArgumentException e) {
            problem = e;
          }
          throw passThrough(problem);
        }
        detailLoaded: {
          IllegalArgumentException problem;
          try {
            if (sessions == null) {
              break detailLoaded;
            }
            if (text == null) {
              return false;
            }
          }
          catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            }
            catch (IllegalArgumentException rethrown) {
              problem = rethrown;
              throw passThrough(problem);
            }
          }
          try {
            Object[] detailArgs = ReflectionCache.noArgs();
            Method detailMethod = ReflectionCache.method(-7313162009605705217L, checkerKey);
            try {
              // The third string replaces text again; its presence is the final answer.
              text = (String)detailMethod.invoke(response, detailArgs);
              break detailLoaded;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (IllegalArgumentException e) {
            problem = e;
          }
          throw passThrough(problem);
        }
        try {
          // For example, non-null first and second strings with a null third give false.
          if (text != null) {
            return true;
          }
          return false;
        }
        catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
      }
      catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    };
  }

  // Builds and throws the exception reported for a violated @NotNull contract.
  private static void formatMessage(int statusCode) {
    try {
      // Fixed key passed to every decodeString call here, so the text depends only on statusCode.
      long key = 16174148570265L;
      ClientSession2[] sessions = LicenseSession.currentSessions();
      String template;
      templateChosen: {
        try {
          // Statuses 1 to 7 share one template; any other value, such as the 0 from checkChecker,
          // uses the other.
          switch (statusCode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              break;
            default:
              template = decodeString(698209890 + (char)-6099, -698340960 - -(char)-10591, (int)key);
              break templateChosen;
          }
        }
        catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        template = decodeString(698209890 + (char)-6100, -698209890 + -(char)-2847, (int)key);
      }
      int size;
      sizeChosen: {
        IllegalArgumentException error;
        try {
          // With sessions, statuses 1 to 7 get two format arguments and others get three.
          size = statusCode;
          if (sessions == null) {
            break sizeChosen;
          }
          switch (size) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              size = 2;
              break sizeChosen;
            default:
              break;
          }
        }
        catch (IllegalArgumentException e) {
          try {
            throw passThrough(e);
          }
          catch (IllegalArgumentException rethrown) {
            error = rethrown;
            throw passThrough(error);
          }
        }
        try {
          size = 3;
          break sizeChosen;
        }
        catch (IllegalArgumentException e) {
          error = e;
        }
        throw passThrough(error);
      }
      Object[] formatArgs;
      firstArg: {
        IllegalArgumentException error;
        firstDefault: {
          IllegalArgumentException pending;
          firstFailed: {
            try {
              // The array size must match the template's placeholders; unused slots would stay
              // null.
              formatArgs = new Object[size];
              if (sessions == null) {
                break firstArg;
              }
              switch (statusCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                  break firstDefault;
                default:
                  break;
              }
            }
            catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              }
              catch (IllegalArgumentException rethrown) {
                pending = rethrown;
                break firstFailed;
              }
            }
            try {
              try {
                formatArgs[0] = decodeString(698209890 + (char)-6101, 698209890 + (char)-3584, (int)key);
                if (sessions == null) {
                  break firstDefault;
                }
                break firstArg;
              }
              catch (IllegalArgumentException e) {
                pending = e;
              }
            }
            catch (IllegalArgumentException e) {
              error = e;
              throw passThrough(error);
            }
          }
          try {
            throw passThrough(pending);
          }
          catch (IllegalArgumentException e) {
            error = e;
            throw passThrough(error);
          }
        }
        try {
          // Statuses 1 to 7 share this first argument; others use the one above.
          formatArgs[0] = decodeString(698209890 + (char)-6102, -698340960 - -(char)-2217, (int)key);
          break firstArg;
        }
        catch (IllegalArgumentException e) {
          error = e;
        }
        throw passThrough(error);
      }
      secondArg: {
        IllegalArgumentException error;
        secondDefault: {
          IllegalArgumentException pending;
          secondFailed: {
            try {
              // Status 7 has its own second argument; statuses 1 to 6 share another, and other
              // values a third.
              switch (statusCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                  break;
                case 7:
                  break secondDefault;
                default:
                  formatArgs[1] = decodeString(698209890 + (char)-6103, -698209890 + -(char)-15650, (int)key);
                  if (sessions == null) {
                    break;
                  }
                  break secondArg;
              }
            }
            catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              }
              catch (IllegalArgumentException rethrown) {
                pending = rethrown;
                break secondFailed;
              }
            }
            try {
              try {
                formatArgs[1] = decodeString(698209890 + (char)-6104, 698209890 + (char)-21767, (int)key);
                if (sessions == null) {
                  break secondDefault;
                }
                break secondArg;
              }
              catch (IllegalArgumentException e) {
                pending = e;
              }
            }
            catch (IllegalArgumentException e) {
              error = e;
              throw passThrough(error);
            }
          }
          try {
            throw passThrough(pending);
          }
          catch (IllegalArgumentException e) {
            error = e;
            throw passThrough(error);
          }
        }
        try {
          formatArgs[1] = decodeString(698209890 + (char)-6105, 698209890 + (char)-13548, (int)key);
          break secondArg;
        }
        catch (IllegalArgumentException e) {
          error = e;
        }
        throw passThrough(error);
      }
      try {
        switch (statusCode) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
            break;
          default:
            // Only non-listed statuses fill the third slot, matching their size of three.
            formatArgs[2] = decodeString(698209890 + (char)-6106, -698340960 - -(char)-9258, (int)key);
            break;
        }
      }
      catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        }
        catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
      RuntimeException exception;
      errorChosen: {
        String message;
        try {
          // String.format fills the template with the chosen arguments.
          message = String.format(template, formatArgs);
          switch (statusCode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              break;
            default:
              // Other statuses throw IllegalArgumentException; statuses 1 to 7 throw
              // IllegalStateException.
              exception = new IllegalArgumentException(message);
              break errorChosen;
          }
        }
        catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        exception = new IllegalStateException(message);
      }
      // The method never returns normally; each path reaches this throw or the outer rethrow.
      throw exception;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) behaves like throw e.
   */
  private static Throwable passThrough(Throwable e) {
    return e;
  }

  // Decodes an encrypted string constant once and caches it.
  private static String decodeString(int index, int salt, int key) {
    // The slot is the low 16 bits of index, key and a constant XORed together, and must fall in 0
    // to 23 for the 24-entry tables.
    int slot = (index ^ key ^ 0xfffff206) & 0xffff;
    // The cache is keyed by slot alone, so a later call for the same slot returns the first
    // decoded value whatever its salt.
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first encrypted character picks a shift from a 256-entry table; values
      // above 254 use the default.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 182;
          break;
        case 1:
          shift = 95;
          break;
        case 2:
          shift = 80;
          break;
        case 3:
          shift = 203;
          break;
        case 4:
          shift = 0;
          break;
        case 5:
          shift = 226;
          break;
        case 6:
          shift = 150;
          break;
        case 7:
          shift = 201;
          break;
        case 8:
          shift = 61;
          break;
        case 9:
          shift = 90;
          break;
        case 10:
          shift = 157;
          break;
        case 11:
          shift = 152;
          break;
        case 12:
          shift = 74;
          break;
        case 13:
          shift = 222;
          break;
        case 14:
          shift = 97;
          break;
        case 15:
          shift = 219;
          break;
        case 16:
          shift = 57;
          break;
        case 17:
          shift = 210;
          break;
        case 18:
          shift = 153;
          break;
        case 19:
          shift = 58;
          break;
        case 20:
          shift = 214;
          break;
        case 21:
          shift = 199;
          break;
        case 22:
          shift = 230;
          break;
        case 23:
          shift = 130;
          break;
        case 24:
          shift = 11;
          break;
        case 25:
          shift = 99;
          break;
        case 26:
          shift = 249;
          break;
        case 27:
          shift = 181;
          break;
        case 28:
          shift = 19;
          break;
        case 29:
          shift = 158;
          break;
        case 30:
          shift = 40;
          break;
        case 31:
          shift = 24;
          break;
        case 32:
          shift = 140;
          break;
        case 33:
          shift = 212;
          break;
        case 34:
          shift = 38;
          break;
        case 35:
          shift = 108;
          break;
        case 36:
          shift = 116;
          break;
        case 37:
          shift = 48;
          break;
        case 38:
          shift = 254;
          break;
        case 39:
          shift = 94;
          break;
        case 40:
          shift = 146;
          break;
        case 41:
          shift = 20;
          break;
        case 42:
          shift = 235;
          break;
        case 43:
          shift = 5;
          break;
        case 44:
          shift = 242;
          break;
        case 45:
          shift = 218;
          break;
        case 46:
          shift = 133;
          break;
        case 47:
          shift = 105;
          break;
        case 48:
          shift = 29;
          break;
        case 49:
          shift = 167;
          break;
        case 50:
          shift = 245;
          break;
        case 51:
          shift = 143;
          break;
        case 52:
          shift = 251;
          break;
        case 53:
          shift = 228;
          break;
        case 54:
          shift = 147;
          break;
        case 55:
          shift = 63;
          break;
        case 56:
          shift = 187;
          break;
        case 57:
          shift = 186;
          break;
        case 58:
          shift = 233;
          break;
        case 59:
          shift = 138;
          break;
        case 60:
          shift = 49;
          break;
        case 61:
          shift = 192;
          break;
        case 62:
          shift = 46;
          break;
        case 63:
          shift = 68;
          break;
        case 64:
          shift = 171;
          break;
        case 65:
          shift = 1;
          break;
        case 66:
          shift = 227;
          break;
        case 67:
          shift = 207;
          break;
        case 68:
          shift = 176;
          break;
        case 69:
          shift = 75;
          break;
        case 70:
          shift = 66;
          break;
        case 71:
          shift = 250;
          break;
        case 72:
          shift = 62;
          break;
        case 73:
          shift = 248;
          break;
        case 74:
          shift = 244;
          break;
        case 75:
          shift = 206;
          break;
        case 76:
          shift = 172;
          break;
        case 77:
          shift = 178;
          break;
        case 78:
          shift = 93;
          break;
        case 79:
          shift = 179;
          break;
        case 80:
          shift = 39;
          break;
        case 81:
          shift = 2;
          break;
        case 82:
          shift = 197;
          break;
        case 83:
          shift = 35;
          break;
        case 84:
          shift = 96;
          break;
        case 85:
          shift = 73;
          break;
        case 86:
          shift = 85;
          break;
        case 87:
          shift = 55;
          break;
        case 88:
          shift = 189;
          break;
        case 89:
          shift = 114;
          break;
        case 90:
          shift = 86;
          break;
        case 91:
          shift = 243;
          break;
        case 92:
          shift = 110;
          break;
        case 93:
          shift = 77;
          break;
        case 94:
          shift = 72;
          break;
        case 95:
          shift = 128;
          break;
        case 96:
          shift = 4;
          break;
        case 97:
          shift = 23;
          break;
        case 98:
          shift = 43;
          break;
        case 99:
          shift = 30;
          break;
        case 100:
          shift = 241;
          break;
        case 101:
          shift = 132;
          break;
        case 102:
          shift = 36;
          break;
        case 103:
          shift = 166;
          break;
        case 104:
          shift = 237;
          break;
        case 105:
          shift = 177;
          break;
        case 106:
          shift = 113;
          break;
        case 107:
          shift = 142;
          break;
        case 108:
          shift = 22;
          break;
        case 109:
          shift = 196;
          break;
        case 110:
          shift = 252;
          break;
        case 111:
          shift = 154;
          break;
        case 112:
          shift = 45;
          break;
        case 113:
          shift = 145;
          break;
        case 114:
          shift = 141;
          break;
        case 115:
          shift = 129;
          break;
        case 116:
          shift = 87;
          break;
        case 117:
          shift = 91;
          break;
        case 118:
          shift = 8;
          break;
        case 119:
          shift = 169;
          break;
        case 120:
          shift = 18;
          break;
        case 121:
          shift = 104;
          break;
        case 122:
          shift = 53;
          break;
        case 123:
          shift = 10;
          break;
        case 124:
          shift = 202;
          break;
        case 125:
          shift = 69;
          break;
        case 126:
          shift = 31;
          break;
        case 127:
          shift = 88;
          break;
        case 128:
          shift = 117;
          break;
        case 129:
          shift = 156;
          break;
        case 130:
          shift = 37;
          break;
        case 131:
          shift = 205;
          break;
        case 132:
          shift = 41;
          break;
        case 133:
          shift = 144;
          break;
        case 134:
          shift = 229;
          break;
        case 135:
          shift = 112;
          break;
        case 136:
          shift = 164;
          break;
        case 137:
          shift = 255;
          break;
        case 138:
          shift = 163;
          break;
        case 139:
          shift = 225;
          break;
        case 140:
          shift = 161;
          break;
        case 141:
          shift = 170;
          break;
        case 142:
          shift = 216;
          break;
        case 143:
          shift = 26;
          break;
        case 144:
          shift = 42;
          break;
        case 145:
          shift = 175;
          break;
        case 146:
          shift = 54;
          break;
        case 147:
          shift = 162;
          break;
        case 148:
          shift = 200;
          break;
        case 149:
          shift = 52;
          break;
        case 150:
          shift = 120;
          break;
        case 151:
          shift = 101;
          break;
        case 152:
          shift = 81;
          break;
        case 153:
          shift = 223;
          break;
        case 154:
          shift = 83;
          break;
        case 155:
          shift = 119;
          break;
        case 156:
          shift = 103;
          break;
        case 157:
          shift = 127;
          break;
        case 158:
          shift = 67;
          break;
        case 159:
          shift = 136;
          break;
        case 160:
          shift = 65;
          break;
        case 161:
          shift = 122;
          break;
        case 162:
          shift = 34;
          break;
        case 163:
          shift = 231;
          break;
        case 164:
          shift = 82;
          break;
        case 165:
          shift = 123;
          break;
        case 166:
          shift = 173;
          break;
        case 167:
          shift = 238;
          break;
        case 168:
          shift = 59;
          break;
        case 169:
          shift = 15;
          break;
        case 170:
          shift = 151;
          break;
        case 171:
          shift = 56;
          break;
        case 172:
          shift = 44;
          break;
        case 173:
          shift = 160;
          break;
        case 174:
          shift = 224;
          break;
        case 175:
          shift = 125;
          break;
        case 176:
          shift = 3;
          break;
        case 177:
          shift = 25;
          break;
        case 178:
          shift = 213;
          break;
        case 179:
          shift = 60;
          break;
        case 180:
          shift = 149;
          break;
        case 181:
          shift = 84;
          break;
        case 182:
          shift = 188;
          break;
        case 183:
          shift = 209;
          break;
        case 184:
          shift = 236;
          break;
        case 185:
          shift = 204;
          break;
        case 186:
          shift = 240;
          break;
        case 187:
          shift = 79;
          break;
        case 188:
          shift = 109;
          break;
        case 189:
          shift = 234;
          break;
        case 190:
          shift = 47;
          break;
        case 191:
          shift = 71;
          break;
        case 192:
          shift = 208;
          break;
        case 193:
          shift = 9;
          break;
        case 194:
          shift = 98;
          break;
        case 195:
          shift = 184;
          break;
        case 196:
          shift = 92;
          break;
        case 197:
          shift = 6;
          break;
        case 198:
          shift = 221;
          break;
        case 199:
          shift = 185;
          break;
        case 200:
          shift = 64;
          break;
        case 201:
          shift = 155;
          break;
        case 202:
          shift = 51;
          break;
        case 203:
          shift = 121;
          break;
        case 204:
          shift = 16;
          break;
        case 205:
          shift = 100;
          break;
        case 206:
          shift = 195;
          break;
        case 207:
          shift = 135;
          break;
        case 208:
          shift = 28;
          break;
        case 209:
          shift = 14;
          break;
        case 210:
          shift = 50;
          break;
        case 211:
          shift = 134;
          break;
        case 212:
          shift = 174;
          break;
        case 213:
          shift = 139;
          break;
        case 214:
          shift = 126;
          break;
        case 215:
          shift = 198;
          break;
        case 216:
          shift = 165;
          break;
        case 217:
          shift = 183;
          break;
        case 218:
          shift = 253;
          break;
        case 219:
          shift = 13;
          break;
        case 220:
          shift = 115;
          break;
        case 221:
          shift = 70;
          break;
        case 222:
          shift = 246;
          break;
        case 223:
          shift = 124;
          break;
        case 224:
          shift = 118;
          break;
        case 225:
          shift = 168;
          break;
        case 226:
          shift = 180;
          break;
        case 227:
          shift = 239;
          break;
        case 228:
          shift = 191;
          break;
        case 229:
          shift = 17;
          break;
        case 230:
          shift = 27;
          break;
        case 231:
          shift = 131;
          break;
        case 232:
          shift = 111;
          break;
        case 233:
          shift = 193;
          break;
        case 234:
          shift = 137;
          break;
        case 235:
          shift = 190;
          break;
        case 236:
          shift = 159;
          break;
        case 237:
          shift = 217;
          break;
        case 238:
          shift = 21;
          break;
        case 239:
          shift = 102;
          break;
        case 240:
          shift = 12;
          break;
        case 241:
          shift = 107;
          break;
        case 242:
          shift = 106;
          break;
        case 243:
          shift = 7;
          break;
        case 244:
          shift = 211;
          break;
        case 245:
          shift = 247;
          break;
        case 246:
          shift = 220;
          break;
        case 247:
          shift = 89;
          break;
        case 248:
          shift = 215;
          break;
        case 249:
          shift = 148;
          break;
        case 250:
          shift = 232;
          break;
        case 251:
          shift = 33;
          break;
        case 252:
          shift = 32;
          break;
        case 253:
          shift = 194;
          break;
        case 254:
          shift = 78;
          break;
        default:
          shift = 76;
          break;
      }
      int base = shift;
      int mixed;
      // The low byte of salt XOR key, less the shift, starts the key for even positions; for
      // example, a low byte of 32 with shift 50 gives -18, wrapped to 238 below.
      int evenKey = ((mixed = salt ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The second byte of the same mix, less the shift, starts the key for odd positions.
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys, each updated after every character it
      // decodes.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int current = position;
        char original = chars[current];
        if (parity == 0) {
          chars[current] = (char)(original ^ evenKey);
          // The key is rotated right by three bits within a byte and XORed with the decoded
          // character; for key 16, the rotation gives 2 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[current] = (char)(original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Decoded text is interned and cached so later calls return the same instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // At call sites T is inferred as an unchecked type, so callers need not declare checked
    // throwables; the cast is erased at runtime, and the throwable passed in is thrown unchanged.
    throw (T)thrown;
  }
}
