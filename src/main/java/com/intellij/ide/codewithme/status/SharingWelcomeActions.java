package com.intellij.ide.codewithme.status;

import com.intellij.codewithme.launch.Callback;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.codewithme.BuildVersion;
import com.intellij.ide.codewithme.Descriptor;
import com.intellij.ide.codewithme.LicenseEditor;
import com.intellij.ide.codewithme.LicenseException;
import com.intellij.ide.codewithme.LinkBuilder;
import com.intellij.ide.consent.ClientSessionImpl;
import com.intellij.ide.codewithme.client.ConnectionMode;
import com.intellij.ide.consent.EventDispatcher;
import com.intellij.ide.licensing.Channel;
import com.intellij.ide.codewithme.licensing.LicenseEntry;
import com.intellij.ide.licensing.LicensedAsset;
import com.intellij.ide.codewithme.licensing.ProductCatalog;
import com.intellij.ide.licensing.Request;
import com.intellij.ide.licensing.StateSyncCache;
import com.intellij.ide.licensing.WrapperItem;
import com.intellij.ide.codewithme.report.ErrorCategory;
import com.intellij.ide.stats.EventLogger;
import com.intellij.ide.remote.ActionRegistry;
import com.intellij.ide.remote.DetailedText;
import com.intellij.ide.codewithme.status.LicenseInfo;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.ReflectionTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SharingWelcomeActions {

  private static final Logger LOG;
  private final List<Consumer<String>> listeners;
  @NotNull private final ActionRegistry host;
  @NotNull private final EventDispatcher backend;
  @NotNull private final EventLogger errorReporter;
  @NotNull private final Runnable onFinished;

  @Nullable private DetailedText presenter;

  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Unpacks the string table and creates the logger.
  static {
    long seed = 97018259755182L;
    String[] table = new String[20];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char segmentLength = '\u0018';
    int position = -1;
    int xorKey = 48;
    boolean lastBlock = false;
    while (true) {
      position++;
      String segment = packed.substring(position, position + segmentLength);
      char[] chars = segment.toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 37;
            break;
          case 1:
            mask = 123;
            break;
          case 2:
            mask = 45;
            break;
          case 3:
            mask = 40;
            break;
          case 4:
            mask = 79;
            break;
          case 5:
            mask = 74;
            break;
          default:
            mask = 47;
            break;
        }
        chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
        index++;
      }
      while (index < chars.length);
      table[count++] = new String(chars).intern();
      position += segmentLength;
      if (position < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = ""
        .length();
      segmentLength = '\u000f';
      position = -1;
      xorKey = 91;
      lastBlock = true;
    }
    encryptedStrings = table;
    decryptedStrings = new String[20];
    LOG = Logger.getInstance(decrypt(756536040 - (char)-14163, 756536040 - (char)-32380, (int)seed));
  }

  public SharingWelcomeActions(
    long key,
    @NotNull ActionRegistry host,
    @NotNull EventLogger errorReporter,
    @NotNull Runnable onFinished
  ) {
    try {
      this.listeners = new ArrayList<>();
      this.host = host;
      Channel channel = (Channel)call(ReflectionTable.method(-8231028738891965779L, key), host,
                                      ReflectionTable.args(key ^ 0x1ec111ab8db8L));
      this.backend = new ClientSessionImpl(channel,
                                           (LicenseEntry)ReflectionTable.field(-8231217132259049724L, key).get(null));
      this.onFinished = onFinished;
      this.errorReporter = errorReporter;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public DetailedText getPresenter(long key) {
    try {
      return (DetailedText)ReflectionTable.field(1137823853074160597L, key).get(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NlsSafe
  @NotNull
  public String getFullApplicationName2(long key) {
    return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
  }

  @NotNull
  public String getVersionName2(long key) {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  public List createActions(long key) {
    try {
      String firstText = (String)call(ReflectionTable.method(-1828945153986692632L, key), null,
                                      ReflectionTable.args(decrypt(-123730080 - -13830, -123730080 - -18832, (int)key),
                                                           key ^ 0x328c71f501faL, new Object[0]));
      AbstractAction firstRetry = new FirstAction(this, firstText);
      boolean overridden = Capabilities.isOverridden();
      String secondText = (String)call(ReflectionTable.method(-1828945153986692632L, key), null,
                                       ReflectionTable.args(decrypt(-123730080 - -13831, 123730080 - 28598, (int)key),
                                                            key ^ 0x328c71f501faL, new Object[0]));
      SecondAction secondDefault = new SecondAction(this, secondText);
      String thirdKey = decrypt(-123730080 - -13828, 123730080 - 30183, (int)key);
      Object[] thirdParams = new Object[1];
      thirdParams[0] = (String)call(ReflectionTable.method(-1988573432293515265L, key), this,
                                    ReflectionTable.args(key ^ 0x273884773ec5L));
      String thirdText = (String)call(ReflectionTable.method(-1828945153986692632L, key), null,
                                      ReflectionTable.args(thirdKey, key ^ 0x328c71f501faL, thirdParams));
      AbstractAction thirdAction = new ThirdAction(this, thirdText);
      Object backendValue = ReflectionTable.field(-1988348034792266914L, key).get(this);
      LicenseEditor licenseEditor = (LicenseEditor)call(ReflectionTable.method(-1881747526015588785L, key), backendValue,
                                                        ReflectionTable.args(key ^ 0x386a135ffcf8L));
      if (!overridden) {
        if (licenseEditor != null &&
            (Boolean)call(ReflectionTable.method(-1935904224544037539L, key), licenseEditor,
                          ReflectionTable.args(key ^ 0x210f4681401aL))) {
          thirdAction.putValue(decrypt(-123730080 - -13829, -123730080 - -2189, (int)key), true);
          return (List)call(ReflectionTable.method(-1875986307939094607L, key), null,
                            ReflectionTable.args(new Action[]{}));
        }
        firstRetry.putValue(decrypt(-123730080 - -13826, -123730080 - -29377, (int)key), true);
      }
      Action[] actions = new Action[2];
      actions[0] = firstRetry;
      actions[1] = secondDefault;
      return (List)call(ReflectionTable.method(-1875986307939094607L, key), null, ReflectionTable.args(actions));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void openBrowser(long key) {
    try {
      Object dispatcher = ReflectionTable.field(1273202708536021926L, key).get(this);
      call(ReflectionTable.method(1273152628166285734L, key), dispatcher,
           ReflectionTable.args(ReflectionTable.field(1273104698415101332L, key).get(null),
                                ReflectionTable.field(1273011466621063250L, key).get(null), key ^ 0x28390705827aL));
      Object provider = call(ReflectionTable.method(1404828462762941679L, key), null,
                             ReflectionTable.args(key ^ 0x3f76b8350b79L));
      LinkBuilder links = (LinkBuilder)call(ReflectionTable.method(1409113970012070883L, key), provider,
                                            ReflectionTable.args(key ^ 0x711c1561d43dL));
      Object source = ReflectionTable.field(1267692763395167918L, key).get(this);
      Object target = call(ReflectionTable.method(1158261545290044351L, key), source,
                           ReflectionTable.args(key ^ 0x704f5d830908L));
      String url = (String)call(ReflectionTable.method(1408776101793896184L, key), links,
                                ReflectionTable.args(target, false, key ^ 0x257049f32d89L));
      BrowserUtil.browse(url);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void runWithCallbacks(long key, Runnable onStarted, Runnable onFinished) {
    try {
      Object dispatcher = ReflectionTable.field(-6720649298538372938L, key).get(this);
      call(ReflectionTable.method(-6721478063907011529L, key), dispatcher, ReflectionTable.args(key ^ 0x4a56dc589de8L));

      onStarted.run();
      Object[] asyncArgs = ReflectionTable.args(
        (Callable<ChannelHolder>)() -> {
          try {
            long seed = 28554210678727L;
            return (ChannelHolder)call(ReflectionTable.method(-7753863027655658288L, seed), this,
                                       ReflectionTable.args(seed ^ 0x3f39fab131c8L));
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        },
        key ^ 0x5b2899d6b37cL,
        (Consumer<ChannelHolder>)holder -> {
          try {
            long seed = 70995936504233L;
            if (!Capabilities.isEnabled()) {
              return;
            }
            if ((Callback)ReflectionTable.field(7653520675211097590L, seed).get(holder) == null) {
              ((Logger)ReflectionTable.field(7653399737875144983L, seed).get(null))
                .error(decrypt(-127137900 - -(char)-21602, -127137900 - -(char)-2910, (int)seed));
              Object message = call(ReflectionTable.method(7551806192662607803L, seed), null,
                                    ReflectionTable.args(decrypt(-127137900 - -(char)-21591, 127137900 - (char)-11372, (int)seed),
                                                         seed ^ 0x1d2671398fa9L, new Object[0]));
              call(ReflectionTable.method(7653336505611647775L, seed), this,
                   ReflectionTable.args(message, ReflectionTable.field(7653824241283585846L, seed).get(null),
                                        seed ^ 0x294fee16fc0L));
              return;
            }
            try {
              Object session = ReflectionTable.field(7652979527476374797L, seed).get(this);
              Object sessionSource = ReflectionTable.field(7652979527476374797L, seed).get(this);
              Object sessionValue = call(ReflectionTable.method(7760158671410194460L, seed), sessionSource,
                                         ReflectionTable.args(seed ^ 0x17c0139372abL));
              call(ReflectionTable.method(7523064782965988525L, seed), session,
                   ReflectionTable.args(sessionValue, ReflectionTable.field(7653452414126540722L, seed).get(holder),
                                        seed ^ 0x795f975ea91fL));
              ((Runnable)ReflectionTable.field(7640718629320721890L, seed).get(this)).run();
              call(ReflectionTable.method(7640657065812719781L, seed), this, ReflectionTable.args(seed ^ 0x3be616ce1cadL));
              Object sessionAfter = ReflectionTable.field(7652979527476374797L, seed).get(this);
              call(ReflectionTable.method(7653744822798799024L, seed), sessionAfter,
                   ReflectionTable.args(false, seed ^ 0x7a1b660ecf18L));
            }
            catch (Exception e) {
              ((Logger)ReflectionTable.field(7653399737875144983L, seed).get(null)).error(e);
              call(ReflectionTable.method(7653336505611647775L, seed), this,
                   ReflectionTable.args(e.getMessage(), ReflectionTable.field(7653824241283585846L, seed).get(null),
                                        seed ^ 0x294fee16fc0L));
            }
            finally {
              onFinished.run();
            }
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        },
        (Consumer<Exception>)error -> {
          try {
            long seed = 47505907623714L;
            boolean overridden = Capabilities.isOverridden();
            ((Logger)ReflectionTable.field(-6576032648291848292L, seed).get(null)).error(error);
            String message = error.getMessage();
            boolean isKnown;
            if (overridden) {
              isKnown = error instanceof LicenseException;
            }
            else {
              if (error instanceof LicenseException) {
                LicenseException licenseException = (LicenseException)error;
                String details = (String)call(ReflectionTable.method(-6441466840534410392L, seed), licenseException,
                                              ReflectionTable.args(seed ^ 0x766648f158e1L));
                if (!StringUtil.isEmpty(details)) {
                  message = (String)call(ReflectionTable.method(-6441466840534410392L, seed), licenseException,
                                         ReflectionTable.args(seed ^ 0x766648f158e1L));
                }
              }
              isKnown = error instanceof SolutionRegistry;
            }

            ErrorCategory errorCategory;
            if (isKnown) {
              errorCategory = (ErrorCategory)ReflectionTable.field(-6592215829591165196L, seed).get(null);
            }
            else {
              errorCategory = (ErrorCategory)ReflectionTable.field(-6576184275625338435L, seed).get(null);
            }
            call(ReflectionTable.method(-6575969423932377708L, seed), this,
                 ReflectionTable.args(message, errorCategory, seed ^ 0x69322dcda14bL));
            onFinished.run();
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
      call(ReflectionTable.method(-6721405107438275486L, key), null, asyncArgs);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void openFeedbackPage(long key) {
    try {
      BuildVersion version = (BuildVersion)call(ReflectionTable.method(8390391246489238497L, key), null,
                                                ReflectionTable.args(key ^ 0x631fe0eb6c77L));
      boolean overridden = Capabilities.isOverridden();
      Object protocol = call(ReflectionTable.method(8390454047255453087L, key), version,
                             ReflectionTable.args(key ^ 0x47540fb5d5a0L));
      int protocolNumber = (Integer)call(ReflectionTable.method(8403984420930585785L, key), protocol,
                                         ReflectionTable.args(key ^ 0x606640b8277cL));
      String reason = Integer.toString(protocolNumber);
      Object backendValue = ReflectionTable.field(8546112127299940768L, key).get(this);
      LicenseEditor licenseEditor = (LicenseEditor)call(ReflectionTable.method(8582916221456643249L, key), backendValue,
                                                        ReflectionTable.args(key ^ 0x2c26055d6e06L));
      String userName = null;
      if (overridden || licenseEditor != null) {
        userName = (String)call(ReflectionTable.method(8390233067693264627L, key), licenseEditor,
                                ReflectionTable.args(key ^ 0xa56f16eeea0L));
      }

      Object providerSource = ReflectionTable.field(8546019603630071301L, key).get(this);
      Object provider = call(ReflectionTable.method(8587169887572063923L, key), providerSource,
                             ReflectionTable.args(key ^ 0x44e46eae7257L));
      String providerId = (String)call(ReflectionTable.method(8577585176277591984L, key), provider,
                                       ReflectionTable.args(key ^ 0xd99893030a2L));
      Object versionDetails = call(ReflectionTable.method(8394834885566678253L, key), version,
                                   ReflectionTable.args(key ^ 0x2d754dbfb333L));
      Object linkFactory = call(ReflectionTable.method(8592341301249448696L, key), versionDetails,
                                ReflectionTable.args(key ^ 0x24c415aefL));
      String url = (String)call(ReflectionTable.method(8598768720989985945L, key), linkFactory,
                                ReflectionTable.args(key ^ 0x21b578fde368L, userName, reason, providerId));
      if (!overridden && url == null) {
        return;
      }
      BrowserUtil.browse(url);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void editHttpSettings(long key, JComponent anchor) {
    try {
      Object dispatcher = ReflectionTable.field(-2670800135848519454L, key).get(this);
      call(ReflectionTable.method(-2670686376099006132L, key), dispatcher,
           ReflectionTable.args(key ^ 0x3bd0c56072b7L, ReflectionTable.field(-2670982534948684080L, key).get(null)));

      HttpConfigurable.editConfigurable(anchor);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void addListener(long key, Consumer consumer) {
    try {
      Object listenerList = ReflectionTable.field(2492348289965361438L, key).get(this);
      call(ReflectionTable.method(2352334908639910615L, key), listenerList, ReflectionTable.args(consumer));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private ChannelHolder createHolder(long key) throws LicenseException {
    try {
      boolean isEnabled = Capabilities.isEnabled();
      if (isEnabled) {
        Object dispatcher = ReflectionTable.field(-6515914567026160370L, key).get(this);
        ConnectionMode mode = (ConnectionMode)call(ReflectionTable.method(-6611127829833679438L, key), dispatcher,
                                                   ReflectionTable.args(key ^ 0x2386ece5f302L));
        if (mode == (ConnectionMode)ReflectionTable.field(-6607923812964277661L, key).get(null)) {
          StateSyncCache channel = (StateSyncCache)call(ReflectionTable.method(-6516371656391974596L, key), null,
                                                        ReflectionTable.args(ReflectionTable.field(-6515936773742845269L, key).get(this),
                                                                             key ^ 0x768f40fa94e4L));
          if (channel == null) {
            String message = (String)call(ReflectionTable.method(-6383005937492805603L, key), null,
                                          ReflectionTable.args(decrypt(1323020580 - 13454, -1323020580 - -28943, (int)key),
                                                               key ^ 0x7b75c78e400fL, new Object[0]));
            throw new SolutionRegistry(message, key ^ 0x5ccb32045f92L);
          }

          Object dispatcherForInfo = ReflectionTable.field(-6515914567026160370L, key).get(this);
          LicenseInfo properties = (LicenseInfo)call(ReflectionTable.method(-6620119714900204104L, key), dispatcherForInfo,
                                                     ReflectionTable.args(key ^ 0x1951ced7a15cL));
          ProductCatalog catalog = (ProductCatalog)ReflectionTable.field(-6368209097998234463L, key).get(null);
          List backendPluginIds = (List)call(ReflectionTable.method(-6364607039812197378L, key), null,
                                             ReflectionTable.noArgs());
          call(ReflectionTable.method(-6368650075505313613L, key), channel,
               ReflectionTable.args(key ^ 0x537c1b81a2b9L,
                                    new Request(properties, key ^ 0x4da137a11e3cL, catalog, backendPluginIds)));
          LicensedAsset securityCheck = (LicensedAsset)call(ReflectionTable.method(-6368529270646816204L, key), channel,
                                                            ReflectionTable.args(key ^ 0x3599ca71fd92L));
          return new ChannelHolder(channel, securityCheck);
        }
      }

      WrapperItem wrapper = (WrapperItem)call(ReflectionTable.method(-6516344030274023423L, key), null,
                                              ReflectionTable.args(key ^ 0x8f496f711c4L,
                                                                   ReflectionTable.field(-6515936773742845269L, key).get(this)));
      if (isEnabled) {
        if (wrapper == null) {
          String message = (String)call(ReflectionTable.method(-6383005937492805603L, key), null,
                                        ReflectionTable.args(decrypt(1323020580 - 13455, 1323020580 - 17425, (int)key),
                                                             key ^ 0x7b75c78e400fL, new Object[0]));
          throw new SolutionRegistry(message, key ^ 0x5ccb32045f92L);
        }
        Object requestId = call(ReflectionTable.method(-6376103735249551318L, key), wrapper,
                                ReflectionTable.args(key ^ 0x4a2a11c5e303L));
        call(ReflectionTable.method(-6376026663454208776L, key), wrapper,
             ReflectionTable.args(key ^ 0x22c14fb0a8e0L, requestId));
      }

      Callback handle = (Callback)call(ReflectionTable.method(-6376144765700998728L, key), wrapper,
                                       ReflectionTable.noArgs());
      return new ChannelHolder(wrapper, handle);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void notifyListeners(String s, ErrorCategory errorCategory, long key) {
    try {
      Object dispatcher = ReflectionTable.field(416642363078461381L, key).get(this);
      call(ReflectionTable.method(417268793789649788L, key), dispatcher,
           ReflectionTable.args(key ^ 0x1c8812863d9eL, errorCategory));
      ((List)ReflectionTable.field(429416383778008701L, key).get(this))
        .forEach((Consumer<Consumer>)consumer -> {
          try {
            long seed = 95204645690234L;
            call(ReflectionTable.method(6489260875082221499L, seed), consumer, ReflectionTable.args(s));
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static StateSyncCache findChannel(ActionRegistry host, long key) {
    try {
      Object holder = call(ReflectionTable.method(3527321188283921246L, key), host,
                           ReflectionTable.args(key ^ 0x71ce5de29e9L));
      Object components = call(ReflectionTable.method(3513427385368694804L, key), host,
                               ReflectionTable.args(key ^ 0x13cf82d7c474L, holder));
      Object stream = call(ReflectionTable.method(3692113251738831884L, key), components, ReflectionTable.noArgs());
      Object filtered = call(ReflectionTable.method(3692544044371682034L, key), stream,
                             ReflectionTable.args((Predicate<Descriptor>)candidate -> candidate instanceof StateSyncCache));
      Object mapped = call(ReflectionTable.method(3687601315439593023L, key), filtered,
                           ReflectionTable.args((Function<Descriptor, StateSyncCache>)candidate -> (StateSyncCache)candidate));
      Object first = call(ReflectionTable.method(3564158319751782164L, key), mapped, ReflectionTable.noArgs());
      Object result = call(ReflectionTable.method(3600828355902278079L, key), first, ReflectionTable.args(null));
      return (StateSyncCache)result;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static WrapperItem findSessionHandle(long key, ActionRegistry host) {
    try {
      Object holder = call(ReflectionTable.method(-5344662708588202370L, key), host,
                           ReflectionTable.args(key ^ 0x796733d3acc9L));
      Object components = call(ReflectionTable.method(-5340620530908506828L, key), host,
                               ReflectionTable.args(key ^ 0x6db454da4154L, holder));
      Object stream = call(ReflectionTable.method(-5323963897065354964L, key), components, ReflectionTable.noArgs());
      Object filtered = call(ReflectionTable.method(-5323550230680983598L, key), stream,
                             ReflectionTable.args((Predicate<Descriptor>)candidate -> candidate instanceof WrapperItem));
      Object mapped = call(ReflectionTable.method(-5328739535766961377L, key), filtered,
                           ReflectionTable.args((Function<Descriptor, WrapperItem>)candidate -> (WrapperItem)candidate));
      Object first = call(ReflectionTable.method(-5452151192823834060L, key), mapped, ReflectionTable.noArgs());
      Object result = call(ReflectionTable.method(-5415358425767342945L, key), first, ReflectionTable.args(null));
      return (WrapperItem)result;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void runAsync(Callable callable, long key, Consumer onResult, Consumer onError) {
    try {
      Application application = ApplicationManager.getApplication();
      Object[] pooledArgs = ReflectionTable.args((Runnable)() -> {
        try {
          long seed = 137859037618723L;
          try {
            Object result = call(ReflectionTable.method(7025623651013838925L, seed), callable, ReflectionTable.noArgs());
            SwingUtilities.invokeLater(() -> {
              try {
                long resultSeed = 30989113827766L;
                call(ReflectionTable.method(2360509472580091255L, resultSeed), onResult, ReflectionTable.args(result));
              }
              catch (Throwable t) {
                throw rethrow(t);
              }
            });
          }
          catch (Exception failure) {
            SwingUtilities.invokeLater(() -> {
              try {
                long errorSeed = 61975407112770L;
                call(ReflectionTable.method(3690157462459756163L, errorSeed), onError, ReflectionTable.args(failure));
              }
              catch (Throwable t) {
                throw rethrow(t);
              }
            });
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      call(ReflectionTable.method(1214486368749909759L, key), application, pooledArgs);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Invokes the method and rethrows the exception thrown by the target itself.
  private static Object call(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decrypt(int index, int key, int salt) {
    int slot = (index ^ salt ^ 0xffffda9c) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 160;
          break;
        case 1:
          shift = 204;
          break;
        case 2:
          shift = 126;
          break;
        case 3:
          shift = 145;
          break;
        case 4:
          shift = 124;
          break;
        case 5:
          shift = 253;
          break;
        case 6:
          shift = 118;
          break;
        case 7:
          shift = 94;
          break;
        case 8:
          shift = 47;
          break;
        case 9:
          shift = 138;
          break;
        case 10:
          shift = 246;
          break;
        case 11:
          shift = 9;
          break;
        case 12:
          shift = 222;
          break;
        case 13:
          shift = 35;
          break;
        case 14:
          shift = 64;
          break;
        case 15:
          shift = 255;
          break;
        case 16:
          shift = 111;
          break;
        case 17:
          shift = 115;
          break;
        case 18:
          shift = 244;
          break;
        case 19:
          shift = 154;
          break;
        case 20:
          shift = 27;
          break;
        case 21:
          shift = 5;
          break;
        case 22:
          shift = 190;
          break;
        case 23:
          shift = 218;
          break;
        case 24:
          shift = 86;
          break;
        case 25:
          shift = 242;
          break;
        case 26:
          shift = 227;
          break;
        case 27:
          shift = 243;
          break;
        case 28:
          shift = 127;
          break;
        case 29:
          shift = 226;
          break;
        case 30:
          shift = 146;
          break;
        case 31:
          shift = 69;
          break;
        case 32:
          shift = 152;
          break;
        case 33:
          shift = 184;
          break;
        case 34:
          shift = 59;
          break;
        case 35:
          shift = 45;
          break;
        case 36:
          shift = 219;
          break;
        case 37:
          shift = 237;
          break;
        case 38:
          shift = 55;
          break;
        case 39:
          shift = 248;
          break;
        case 40:
          shift = 97;
          break;
        case 41:
          shift = 92;
          break;
        case 42:
          shift = 28;
          break;
        case 43:
          shift = 106;
          break;
        case 44:
          shift = 171;
          break;
        case 45:
          shift = 84;
          break;
        case 46:
          shift = 23;
          break;
        case 47:
          shift = 198;
          break;
        case 48:
          shift = 199;
          break;
        case 49:
          shift = 43;
          break;
        case 50:
          shift = 24;
          break;
        case 51:
          shift = 149;
          break;
        case 52:
          shift = 17;
          break;
        case 53:
          shift = 42;
          break;
        case 54:
          shift = 163;
          break;
        case 55:
          shift = 10;
          break;
        case 56:
          shift = 195;
          break;
        case 57:
          shift = 114;
          break;
        case 58:
          shift = 130;
          break;
        case 59:
          shift = 76;
          break;
        case 60:
          shift = 96;
          break;
        case 61:
          shift = 231;
          break;
        case 62:
          shift = 20;
          break;
        case 63:
          shift = 53;
          break;
        case 64:
          shift = 235;
          break;
        case 65:
          shift = 236;
          break;
        case 66:
          shift = 93;
          break;
        case 67:
          shift = 170;
          break;
        case 68:
          shift = 245;
          break;
        case 69:
          shift = 178;
          break;
        case 70:
          shift = 79;
          break;
        case 71:
          shift = 129;
          break;
        case 72:
          shift = 179;
          break;
        case 73:
          shift = 241;
          break;
        case 74:
          shift = 131;
          break;
        case 75:
          shift = 208;
          break;
        case 76:
          shift = 14;
          break;
        case 77:
          shift = 144;
          break;
        case 78:
          shift = 32;
          break;
        case 79:
          shift = 65;
          break;
        case 80:
          shift = 225;
          break;
        case 81:
          shift = 157;
          break;
        case 82:
          shift = 18;
          break;
        case 83:
          shift = 116;
          break;
        case 84:
          shift = 162;
          break;
        case 85:
          shift = 50;
          break;
        case 86:
          shift = 39;
          break;
        case 87:
          shift = 16;
          break;
        case 88:
          shift = 165;
          break;
        case 89:
          shift = 41;
          break;
        case 90:
          shift = 63;
          break;
        case 91:
          shift = 158;
          break;
        case 92:
          shift = 150;
          break;
        case 93:
          shift = 173;
          break;
        case 94:
          shift = 13;
          break;
        case 95:
          shift = 108;
          break;
        case 96:
          shift = 234;
          break;
        case 97:
          shift = 11;
          break;
        case 98:
          shift = 249;
          break;
        case 99:
          shift = 80;
          break;
        case 100:
          shift = 54;
          break;
        case 101:
          shift = 36;
          break;
        case 102:
          shift = 71;
          break;
        case 103:
          shift = 38;
          break;
        case 104:
          shift = 232;
          break;
        case 105:
          shift = 101;
          break;
        case 106:
          shift = 147;
          break;
        case 107:
          shift = 81;
          break;
        case 108:
          shift = 206;
          break;
        case 109:
          shift = 19;
          break;
        case 110:
          shift = 217;
          break;
        case 111:
          shift = 105;
          break;
        case 112:
          shift = 194;
          break;
        case 113:
          shift = 191;
          break;
        case 114:
          shift = 159;
          break;
        case 115:
          shift = 110;
          break;
        case 116:
          shift = 22;
          break;
        case 117:
          shift = 252;
          break;
        case 118:
          shift = 183;
          break;
        case 119:
          shift = 177;
          break;
        case 120:
          shift = 4;
          break;
        case 121:
          shift = 0;
          break;
        case 122:
          shift = 30;
          break;
        case 123:
          shift = 117;
          break;
        case 124:
          shift = 213;
          break;
        case 125:
          shift = 254;
          break;
        case 126:
          shift = 187;
          break;
        case 127:
          shift = 182;
          break;
        case 128:
          shift = 95;
          break;
        case 129:
          shift = 122;
          break;
        case 130:
          shift = 143;
          break;
        case 131:
          shift = 203;
          break;
        case 132:
          shift = 52;
          break;
        case 133:
          shift = 197;
          break;
        case 134:
          shift = 119;
          break;
        case 135:
          shift = 82;
          break;
        case 136:
          shift = 21;
          break;
        case 137:
          shift = 88;
          break;
        case 138:
          shift = 15;
          break;
        case 139:
          shift = 169;
          break;
        case 140:
          shift = 250;
          break;
        case 141:
          shift = 12;
          break;
        case 142:
          shift = 174;
          break;
        case 143:
          shift = 51;
          break;
        case 144:
          shift = 40;
          break;
        case 145:
          shift = 205;
          break;
        case 146:
          shift = 239;
          break;
        case 147:
          shift = 228;
          break;
        case 148:
          shift = 186;
          break;
        case 149:
          shift = 209;
          break;
        case 150:
          shift = 90;
          break;
        case 151:
          shift = 102;
          break;
        case 152:
          shift = 44;
          break;
        case 153:
          shift = 176;
          break;
        case 154:
          shift = 188;
          break;
        case 155:
          shift = 61;
          break;
        case 156:
          shift = 2;
          break;
        case 157:
          shift = 168;
          break;
        case 158:
          shift = 229;
          break;
        case 159:
          shift = 133;
          break;
        case 160:
          shift = 74;
          break;
        case 161:
          shift = 103;
          break;
        case 162:
          shift = 200;
          break;
        case 163:
          shift = 99;
          break;
        case 164:
          shift = 140;
          break;
        case 165:
          shift = 113;
          break;
        case 166:
          shift = 8;
          break;
        case 167:
          shift = 141;
          break;
        case 168:
          shift = 193;
          break;
        case 169:
          shift = 216;
          break;
        case 170:
          shift = 167;
          break;
        case 171:
          shift = 196;
          break;
        case 172:
          shift = 151;
          break;
        case 173:
          shift = 98;
          break;
        case 174:
          shift = 29;
          break;
        case 175:
          shift = 181;
          break;
        case 176:
          shift = 75;
          break;
        case 177:
          shift = 58;
          break;
        case 178:
          shift = 72;
          break;
        case 179:
          shift = 180;
          break;
        case 180:
          shift = 123;
          break;
        case 181:
          shift = 202;
          break;
        case 182:
          shift = 128;
          break;
        case 183:
          shift = 175;
          break;
        case 184:
          shift = 6;
          break;
        case 185:
          shift = 215;
          break;
        case 186:
          shift = 83;
          break;
        case 187:
          shift = 214;
          break;
        case 188:
          shift = 3;
          break;
        case 189:
          shift = 120;
          break;
        case 190:
          shift = 107;
          break;
        case 191:
          shift = 155;
          break;
        case 192:
          shift = 109;
          break;
        case 193:
          shift = 85;
          break;
        case 194:
          shift = 189;
          break;
        case 195:
          shift = 247;
          break;
        case 196:
          shift = 192;
          break;
        case 197:
          shift = 25;
          break;
        case 198:
          shift = 87;
          break;
        case 199:
          shift = 91;
          break;
        case 200:
          shift = 66;
          break;
        case 201:
          shift = 70;
          break;
        case 202:
          shift = 139;
          break;
        case 203:
          shift = 161;
          break;
        case 204:
          shift = 156;
          break;
        case 205:
          shift = 48;
          break;
        case 206:
          shift = 67;
          break;
        case 207:
          shift = 77;
          break;
        case 208:
          shift = 220;
          break;
        case 209:
          shift = 251;
          break;
        case 210:
          shift = 49;
          break;
        case 211:
          shift = 33;
          break;
        case 212:
          shift = 57;
          break;
        case 213:
          shift = 212;
          break;
        case 214:
          shift = 31;
          break;
        case 215:
          shift = 233;
          break;
        case 216:
          shift = 7;
          break;
        case 217:
          shift = 164;
          break;
        case 218:
          shift = 104;
          break;
        case 219:
          shift = 153;
          break;
        case 220:
          shift = 223;
          break;
        case 221:
          shift = 34;
          break;
        case 222:
          shift = 100;
          break;
        case 223:
          shift = 89;
          break;
        case 224:
          shift = 46;
          break;
        case 225:
          shift = 185;
          break;
        case 226:
          shift = 62;
          break;
        case 227:
          shift = 148;
          break;
        case 228:
          shift = 166;
          break;
        case 229:
          shift = 240;
          break;
        case 230:
          shift = 73;
          break;
        case 231:
          shift = 121;
          break;
        case 232:
          shift = 56;
          break;
        case 233:
          shift = 137;
          break;
        case 234:
          shift = 125;
          break;
        case 235:
          shift = 238;
          break;
        case 236:
          shift = 221;
          break;
        case 237:
          shift = 132;
          break;
        case 238:
          shift = 136;
          break;
        case 239:
          shift = 230;
          break;
        case 240:
          shift = 211;
          break;
        case 241:
          shift = 26;
          break;
        case 242:
          shift = 60;
          break;
        case 243:
          shift = 68;
          break;
        case 244:
          shift = 172;
          break;
        case 245:
          shift = 224;
          break;
        case 246:
          shift = 1;
          break;
        case 247:
          shift = 201;
          break;
        case 248:
          shift = 142;
          break;
        case 249:
          shift = 134;
          break;
        case 250:
          shift = 78;
          break;
        case 251:
          shift = 112;
          break;
        case 252:
          shift = 207;
          break;
        case 253:
          shift = 210;
          break;
        case 254:
          shift = 135;
          break;
        default:
          shift = 37;
          break;
      }
      int mixedKey = key ^ salt;
      int evenKey = (mixedKey & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixedKey & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char)(chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char)(chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
