package com.intellij.ide.P.P;

import com.intellij.P.l.l;
import com.intellij.ide.P.W;
import com.intellij.ide.P.X;
import com.intellij.ide.P.b.U;
import com.intellij.ide.P.u;
import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class h {
  public static final @NotNull X service;
  private static final String[] encoded;
  private static final String[] decoded;

  static {
    try {
      long key = 20377328296793L;
      long serviceKey = key ^ 0x18fe05a5996eL;
      // Builds the encoded string table; every part is preceded by its length.
      String[] table = new String[26];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char partLength = '\u0004';
      int index = -1;
      chunks:
      while (true) {
        int xorKey = 70;
        index++;
        String part = data.substring(index, index + partLength);
        int stage = -1;
        while (true) {
          char[] chars = part.toCharArray();
          int position = 0;
          do {
            int mask;
            switch (position % 7) {
              case 0:
                mask = 18;
                break;
              case 1:
                mask = 39;
                break;
              case 2:
                mask = 97;
                break;
              case 3:
                mask = 60;
                break;
              case 4:
                mask = 3;
                break;
              case 5:
                mask = 46;
                break;
              default:
                mask = 78;
                break;
            }
            chars[position] = (char) (chars[position] ^ (xorKey ^ mask));
            position++;
          } while (position < chars.length);
          String value = new String(chars).intern();
          switch (stage) {
            case 0:
              table[count++] = value;
              if ((index += partLength) < dataLength) {
                partLength = data.charAt(index);
                break;
              }
              break chunks;
            default:
              table[count++] = value;
              if ((index += partLength) < dataLength) {
                partLength = data.charAt(index);
                continue chunks;
              }
              data = "";
              dataLength = "".length();
              partLength = '\u0018';
              index = -1;
              break;
          }
          xorKey = 122;
          index++;
          part = data.substring(index, index + partLength);
          stage = 0;
        }
      }
      encoded = table;
      decoded = new String[26];
      Object[] args = com.jetbrains.codeWithMe.model.p.a(serviceKey,
          decodeString(2003404950 + (char) -30307, 2003404950 + (char) -16285, (int) key),
          decodeString(2003404950 + (char) -30298, 2003404950 + (char) -12197, (int) key));
      Method method = com.jetbrains.codeWithMe.model.p.d(2418137624415840094L, key);
      X client;
      try {
        client = (X) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      service = client;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void dispatchToHandler(long key, y registry) {
    try {
      long scopeKey = key ^ 0x7420953566a2L;
      long handlerKey = key ^ 0x5ccc3d68613eL;
      long closeKey = key ^ 0x487742d8144bL;
      Object[] scopeArgs = com.jetbrains.codeWithMe.model.p.a(scopeKey);
      Method scopeMethod = com.jetbrains.codeWithMe.model.p.d(1914200360516361884L, key);
      try {
        scopeMethod.invoke(null, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        String expected = decodeString(-85588710 + -(char) -9537, 85588710 + (char) -29813, (int) key);
        Object[] groupArgs = com.jetbrains.codeWithMe.model.p.a(
            decodeString(-85588710 + -(char) -9536, 85588710 + (char) -5468, (int) key));
        Method groupMethod = com.jetbrains.codeWithMe.model.p.d(1945338747418911721L, key);
        String group;
        try {
          group = (String) groupMethod.invoke(null, groupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object handler = expected.equalsIgnoreCase(group) ? new M() : new Y();
        Object[] handlerArgs = com.jetbrains.codeWithMe.model.p.a(handlerKey, registry);
        Method handlerMethod = com.jetbrains.codeWithMe.model.p.d(1865321622209797429L, key);
        try {
          handlerMethod.invoke(handler, handlerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        Object[] args = com.jetbrains.codeWithMe.model.p.a(scopeKey);
        Method method = com.jetbrains.codeWithMe.model.p.d(1914200360516361884L, key);
        Object scope;
        try {
          scope = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] closeArgs = com.jetbrains.codeWithMe.model.p.a(closeKey);
        Method closeMethod = com.jetbrains.codeWithMe.model.p.d(1914452007423305687L, key);
        try {
          closeMethod.invoke(scope, closeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean hasVisibleWindow(long key) {
    Window[] windows = Window.getWindows();
    String[] flags = d.P();
    int count = windows.length;
    int i = 0;
    while (i < count) {
      Window window = windows[i];
      String[] check = flags;
      if (key >= 0L) {
        if (check == null) {
          boolean isFrame = window instanceof Frame;
          if (flags != null) {
            return isFrame;
          }
          if (isFrame) {
            boolean visible = window.isVisible();
            if (flags != null) {
              return visible;
            }
            if (visible) {
              return true;
            }
          }
          i++;
        }
        check = flags;
      }
      if (check != null) {
        break;
      }
    }
    return false;
  }

  public static boolean isStartupIncomplete(long key) {
    String[] flags = d.P();
    CompletableDeferred<?> initialStart = StartupUtil.isInitialStart;
    CompletableDeferred<?> deferred = initialStart;
    if (key > 0L && flags == null) {
      if (deferred == null) {
        return false;
      }
      deferred = initialStart;
    }
    boolean completed = deferred.isCompleted();
    if (flags != null) {
      return completed;
    }
    if (!completed) {
      return true;
    }
    return false;
  }

  public static boolean isCurrentService(@NotNull long key, @NotNull X client) {
    try {
      String[] flags = d.P();
      X target = client;
      Object current = flags;
      if (key >= 0L) {
        if (current == null) {
          if (target == null) {
            Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(0);
            Method reportMethod = com.jetbrains.codeWithMe.model.p.d(3935938167631824480L, key);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          target = client;
        }
        current = com.jetbrains.codeWithMe.model.p.c(3932461167235447667L, key).get(null);
      }
      return target == (X) current;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean matchesConfig(@NotNull X client, @NotNull y registry, long key) {
    try {
      long checkKey = key ^ 0x3332ee21b636L;
      String[] flags = d.P();
      if (client == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(1);
        Method reportMethod = com.jetbrains.codeWithMe.model.p.d(3195953942893943973L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && registry == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(2);
        Method reportMethod = com.jetbrains.codeWithMe.model.p.d(3195953942893943973L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String expected = decodeString(-1677302790 - -(char) -17434, -1677302790 - -(char) -11716, (int) key);
      Object[] groupArgs = com.jetbrains.codeWithMe.model.p.a(
          decodeString(-1677302790 - -(char) -17433, -1677171720 + -(char) -3728, (int) key));
      Method groupMethod = com.jetbrains.codeWithMe.model.p.d(3406538578167535184L, key);
      String group;
      try {
        group = (String) groupMethod.invoke(null, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean matches = expected.equalsIgnoreCase(group);
      if (flags != null) {
        return matches;
      }
      if (matches) {
        return true;
      }
      Object[] checkArgs = com.jetbrains.codeWithMe.model.p.a(checkKey, client, registry);
      Method checkMethod = com.jetbrains.codeWithMe.model.p.d(3233067520598445344L, key);
      try {
        matches = (Boolean) checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        return matches;
      }
      if (matches) {
        return true;
      }
      return false;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean needsClientChange(@NotNull long key, @NotNull X client, @NotNull y registry) {
    try {
      long currentKey = key ^ 0x301f662683bbL;
      long acceptKey = key ^ 0x6b2dd0d18ea2L;
      String[] flags = d.P();
      if (client == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(3);
        Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-7319338819875870061L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && registry == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(4);
        Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-7319338819875870061L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] currentArgs = com.jetbrains.codeWithMe.model.p.a(currentKey);
      Method currentMethod = com.jetbrains.codeWithMe.model.p.d(-7304353791906178804L, key);
      X current;
      try {
        current = (X) currentMethod.invoke(registry, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean same = client.equals(current);
      String[] check = flags;
      if (key > 0L) {
        if (check == null) {
          if (same) {
            return false;
          }
          Object[] acceptArgs = com.jetbrains.codeWithMe.model.p.a(acceptKey, client);
          Method acceptMethod = com.jetbrains.codeWithMe.model.p.d(-7322569613108537898L, key);
          try {
            same = (Boolean) acceptMethod.invoke(registry, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        check = flags;
      }
      if (check != null) {
        return same;
      }
      if (same) {
        return false;
      }
      return true;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isPresentIn(@NotNull X client, @NotNull long key, @NotNull y registry) {
    try {
      long lookupKey = key ^ 0x4d200136c80cL;
      long matchKey = key ^ 0x6419ed4bea16L;
      String[] flags = d.P();
      if (client == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(5);
        Method reportMethod = com.jetbrains.codeWithMe.model.p.d(4950587477742236747L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      y target = registry;
      Object[] lookupArgs = flags;
      if (key >= 0L) {
        if (lookupArgs == null) {
          if (target == null) {
            Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(6);
            Method reportMethod = com.jetbrains.codeWithMe.model.p.d(4950587477742236747L, key);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          target = registry;
        }
        lookupArgs = com.jetbrains.codeWithMe.model.p.a(client, lookupKey);
      }
      Method lookupMethod = com.jetbrains.codeWithMe.model.p.d(4934583268832786190L, key);
      W check;
      try {
        check = (W) lookupMethod.invoke(target, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      W current = check;
      Object[] matchArgs = flags;
      if (key >= 0L) {
        if (matchArgs == null) {
          if (current == null) {
            return false;
          }
          current = check;
        }
        matchArgs = com.jetbrains.codeWithMe.model.p.a(matchKey);
      }
      Method matchMethod = com.jetbrains.codeWithMe.model.p.d(5179378399264287054L, key);
      boolean matches;
      try {
        matches = (Boolean) matchMethod.invoke(current, matchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        return matches;
      }
      if (!matches) {
        return false;
      }
      return true;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  static U resolveStatus(@NotNull y registry, long key) {
    try {
      long clientKey = key ^ 0x4de0887dc63L;
      long checkKey = key ^ 0xeaf557490cL;
      long enabledKey = key ^ 0x45d3c1e85cedL;
      long stateKey = key ^ 0x795d5beea4e9L;
      long firstFlagKey = key ^ 0x754d2e844fa7L;
      long secondFlagKey = key ^ 0x5be0391e22e7L;
      long thirdFlagKey = key ^ 0x221894ae05b7L;
      long fourthFlagKey = key ^ 0x5b31d308508fL;
      long fifthFlagKey = key ^ 0x349ecc3c114cL;
      String[] flags = d.P();
      y target = registry;
      if (flags == null) {
        if (target == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(7);
          Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-4200652433636772533L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        target = registry;
      }
      Object[] clientArgs = com.jetbrains.codeWithMe.model.p.a(clientKey);
      Method clientMethod = com.jetbrains.codeWithMe.model.p.d(-4217185454224128300L, key);
      X client;
      try {
        client = (X) clientMethod.invoke(target, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object found = client;
      if (key >= 0L) {
        if (found == null) {
          U status = (U) com.jetbrains.codeWithMe.model.p.c(-4200454641285033844L, key).get(null);
          if (status != null) {
            return status;
          }
          Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(8);
          Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-4200652433636772533L, key);
          try {
            reportMethod.invoke(null, reportArgs);
            return status;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] checkArgs = com.jetbrains.codeWithMe.model.p.a(client, checkKey);
        Method checkMethod = com.jetbrains.codeWithMe.model.p.d(-4216666003561728498L, key);
        try {
          found = checkMethod.invoke(registry, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      W check = (W) found;
      W current = check;
      Object[] stateArgs = flags;
      if (key > 0L) {
        if (stateArgs == null) {
          if (current == null) {
            U status = (U) com.jetbrains.codeWithMe.model.p.c(-4200454641285033844L, key).get(null);
            if (status != null) {
              return status;
            }
            Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(9);
            Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-4200652433636772533L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              return status;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          current = check;
        }
        stateArgs = flags;
      }
      if (key >= 0L) {
        if (stateArgs == null) {
          Object[] enabledArgs = com.jetbrains.codeWithMe.model.p.a(enabledKey);
          Method enabledMethod = com.jetbrains.codeWithMe.model.p.d(-4114738081459522318L, key);
          boolean enabled;
          try {
            enabled = (Boolean) enabledMethod.invoke(current, enabledArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (enabled) {
            U status = (U) com.jetbrains.codeWithMe.model.p.c(-4200552092921233521L, key).get(null);
            if (status != null) {
              return status;
            }
            Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(10);
            Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-4200652433636772533L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              return status;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          current = check;
        }
        stateArgs = com.jetbrains.codeWithMe.model.p.a(stateKey);
      }
      Method stateMethod = com.jetbrains.codeWithMe.model.p.d(-4172414984843082787L, key);
      l state;
      try {
        state = (l) stateMethod.invoke(current, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      l stateTarget = state;
      Object[] flagArgs = flags;
      if (key > 0L) {
        if (flagArgs == null) {
          if (stateTarget == null) {
            U status = (U) com.jetbrains.codeWithMe.model.p.c(-4200454641285033844L, key).get(null);
            if (status != null) {
              return status;
            }
            Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(11);
            Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-4200652433636772533L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              return status;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          stateTarget = state;
        }
        flagArgs = com.jetbrains.codeWithMe.model.p.a(firstFlagKey);
      }
      Method firstFlagMethod = com.jetbrains.codeWithMe.model.p.d(-4219210420586910213L, key);
      boolean flag;
      try {
        flag = (Boolean) firstFlagMethod.invoke(stateTarget, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String[] flagCheck = flags;
      if (key > 0L) {
        if (flagCheck == null) {
          if (flag) {
            U status = (U) com.jetbrains.codeWithMe.model.p.c(-4199789005530969371L, key).get(null);
            if (status != null) {
              return status;
            }
            Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(12);
            Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-4200652433636772533L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              return status;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] secondArgs = com.jetbrains.codeWithMe.model.p.a(secondFlagKey);
          Method secondMethod = com.jetbrains.codeWithMe.model.p.d(-4218816350014293579L, key);
          try {
            flag = (Boolean) secondMethod.invoke(state, secondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        flagCheck = flags;
      }
      if (key > 0L) {
        if (flagCheck == null) {
          if (flag) {
            U status = (U) com.jetbrains.codeWithMe.model.p.c(-4199699064476031342L, key).get(null);
            if (status != null) {
              return status;
            }
            Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(13);
            Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-4200652433636772533L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              return status;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] thirdArgs = com.jetbrains.codeWithMe.model.p.a(thirdFlagKey);
          Method thirdMethod = com.jetbrains.codeWithMe.model.p.d(-4218865492463134791L, key);
          try {
            flag = (Boolean) thirdMethod.invoke(state, thirdArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        flagCheck = flags;
      }
      remaining:
      {
        if (key >= 0L) {
          if (flagCheck == null) {
            if (flag) {
              U status = (U) com.jetbrains.codeWithMe.model.p.c(-4199631723272724937L, key).get(null);
              if (status != null) {
                return status;
              }
              Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(14);
              Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-4200652433636772533L, key);
              try {
                reportMethod.invoke(null, reportArgs);
                return status;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] fourthArgs = com.jetbrains.codeWithMe.model.p.a(fourthFlagKey);
            Method fourthMethod = com.jetbrains.codeWithMe.model.p.d(-4219438249561184038L, key);
            try {
              flag = (Boolean) fourthMethod.invoke(state, fourthArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (key <= 0L) {
            break remaining;
          }
          flagCheck = flags;
        }
        if (flagCheck != null) {
          break remaining;
        }
        if (flag) {
          U status = (U) com.jetbrains.codeWithMe.model.p.c(-4200055763090522208L, key).get(null);
          if (status != null) {
            return status;
          }
          Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(15);
          Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-4200652433636772533L, key);
          try {
            reportMethod.invoke(null, reportArgs);
            return status;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] fifthArgs = com.jetbrains.codeWithMe.model.p.a(fifthFlagKey);
        Method fifthMethod = com.jetbrains.codeWithMe.model.p.d(-4219244565806573320L, key);
        try {
          flag = (Boolean) fifthMethod.invoke(state, fifthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (flag) {
        U status = (U) com.jetbrains.codeWithMe.model.p.c(-4200133020218702711L, key).get(null);
        if (status != null) {
          return status;
        }
        Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(16);
        Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-4200652433636772533L, key);
        try {
          reportMethod.invoke(null, reportArgs);
          return status;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      U status = (U) com.jetbrains.codeWithMe.model.p.c(-4199883307098080799L, key).get(null);
      if (key >= 0L && status == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(17);
        Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-4200652433636772533L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return status;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isInteractiveApp(long key) {
    try {
      long countKey = key ^ 0x68f3283d63c8L;
      String[] flags = d.P();
      Application application = ApplicationManager.getApplication();
      Object[] appArgs = com.jetbrains.codeWithMe.model.p.d();
      Method appMethod = com.jetbrains.codeWithMe.model.p.d(-3832570057257839507L, key);
      int result;
      try {
        result = ((Boolean) appMethod.invoke(application, appArgs)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        return result != 0;
      }
      if (result == 0) {
        return true;
      }
      Object[] countArgs = com.jetbrains.codeWithMe.model.p.a(countKey);
      Method countMethod = com.jetbrains.codeWithMe.model.p.d(-3925825080376390472L, key);
      try {
        result = (Integer) countMethod.invoke(null, countArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        return result != 0;
      }
      if (result != 0) {
        return true;
      }
      return false;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isClientAvailable(@NotNull long key, @NotNull X client) {
    try {
      long sourceKey = key ^ 0x412d69ccdcdL;
      long checkKey = key ^ 0x36f1f4c1ee8bL;
      if (client == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(18);
        Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-2996293245155268972L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] sourceArgs = com.jetbrains.codeWithMe.model.p.a(sourceKey);
      Method sourceMethod = com.jetbrains.codeWithMe.model.p.d(-3041390521143649701L, key);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = com.jetbrains.codeWithMe.model.p.a(source, checkKey, client);
      Method checkMethod = com.jetbrains.codeWithMe.model.p.d(-3012196803031079154L, key);
      try {
        return (Boolean) checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean shouldHandleSession(@Nullable u session, @NotNull long key, @NotNull X client) {
    try {
      long readyKey = key ^ 0x64bf92359dd5L;
      long busyKey = key ^ 0x208fb74d8faeL;
      String[] flags = d.P();
      X target = client;
      if (flags == null) {
        if (target == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(19);
          Method reportMethod = com.jetbrains.codeWithMe.model.p.d(4098330476826052639L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        target = client;
      }
      Object[] readyArgs = com.jetbrains.codeWithMe.model.p.a(readyKey);
      Method readyMethod = com.jetbrains.codeWithMe.model.p.d(4101949050007009426L, key);
      boolean ready;
      try {
        ready = (Boolean) readyMethod.invoke(target, readyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        return ready;
      }
      if (!ready) {
        return false;
      }
      u current = session;
      Object[] busyArgs = flags;
      if (key >= 0L) {
        if (busyArgs == null) {
          if (current == null) {
            return false;
          }
          current = session;
        }
        busyArgs = com.jetbrains.codeWithMe.model.p.a(busyKey);
      }
      Method busyMethod = com.jetbrains.codeWithMe.model.p.d(4304448360907668606L, key);
      boolean busy;
      try {
        busy = (Boolean) busyMethod.invoke(current, busyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        return busy;
      }
      if (busy) {
        return false;
      }
      return true;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nls
  @NotNull
  static String buildVersionLabel(@NotNull long key, @NotNull y registry) {
    try {
      long itemsKey = key ^ 0x6358ba7905d6L;
      long messageKey = key ^ 0x69bed8d3f8d4L;
      String[] flags = d.P();
      Object result = registry;
      if (flags == null) {
        if (result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(20);
          Method reportMethod = com.jetbrains.codeWithMe.model.p.d(2017946165975051518L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] itemsArgs = com.jetbrains.codeWithMe.model.p.a(itemsKey);
        Method itemsMethod = com.jetbrains.codeWithMe.model.p.d(2075292647915265889L, key);
        Object items;
        try {
          items = itemsMethod.invoke(registry, itemsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] streamArgs = com.jetbrains.codeWithMe.model.p.a(items);
        Method streamMethod = com.jetbrains.codeWithMe.model.p.d(2054547189605152134L, key);
        Object stream;
        try {
          stream = streamMethod.invoke(null, streamArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] mapArgs = com.jetbrains.codeWithMe.model.p.a((Function<X, String>) item -> {
          try {
            long lambdaKey = 139297182930744L;
            Object[] nameArgs = com.jetbrains.codeWithMe.model.p.a(item);
            Method nameMethod = com.jetbrains.codeWithMe.model.p.d(6127850391820383009L, lambdaKey);
            try {
              return (String) nameMethod.invoke(registry, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Method mapMethod = com.jetbrains.codeWithMe.model.p.d(2054599800558618002L, key);
        Object names;
        try {
          names = mapMethod.invoke(stream, mapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] fallbackArgs = com.jetbrains.codeWithMe.model.p.a(
            (Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance().getVersionName());
        Method fallbackMethod = com.jetbrains.codeWithMe.model.p.d(2018001755451167557L, key);
        try {
          result = fallbackMethod.invoke(names, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String version = (String) result;
      String message;
      int code;
      report:
      {
        done:
        {
          int value;
          measured:
          {
            notEmpty:
            {
              value = StringUtil.isEmptyOrSpaces(version) ? 1 : 0;
              if (flags != null) {
                break measured;
              }
              if (value == 0) {
                break notEmpty;
              }
              String fallback;
              int errorCode;
              fallbackReport:
              {
                fallback = decodeString(-1367846520 - -(char) -8651, -1367846520 - -(char) -19957, (int) key);
                if (key < 0L) {
                  return fallback;
                }
                errorCode = 0;
                if (flags != null) {
                  break fallbackReport;
                }
                Object[] formatArgs = com.jetbrains.codeWithMe.model.p.a(fallback, messageKey, new Object[errorCode]);
                Method formatMethod = com.jetbrains.codeWithMe.model.p.d(2283346040307679430L, key);
                try {
                  fallback = (String) formatMethod.invoke(null, formatArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (fallback != null) {
                  return fallback;
                }
                errorCode = 21;
              }
              Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(errorCode);
              Method reportMethod = com.jetbrains.codeWithMe.model.p.d(2017946165975051518L, key);
              try {
                reportMethod.invoke(null, reportArgs);
                return fallback;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            message = version;
            if (key < 0L || flags != null) {
              break done;
            }
            value = message.length();
          }
          int limit = 25;
          if (key > 0L) {
            if (value > limit) {
              version = version.substring(0, 24)
                  + decodeString(-1367846520 - -(char) -8652, 1367846520 - (char) -12780, (int) key);
            }
            value = -1367846520 - -(char) -8649;
            limit = 1367846520 - (char) -7896;
          }
          message = decodeString(value, limit, (int) key);
          if (key > 0L) {
            code = 1;
            if (flags == null) {
              Object[] labelArgs = new Object[code];
              labelArgs[0] = version;
              Object[] formatArgs = com.jetbrains.codeWithMe.model.p.a(message, messageKey, labelArgs);
              Method formatMethod = com.jetbrains.codeWithMe.model.p.d(2283346040307679430L, key);
              try {
                message = (String) formatMethod.invoke(null, formatArgs);
                break done;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            break report;
          }
          return message;
        }
        if (message != null) {
          return message;
        }
        code = 22;
      }
      Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(code);
      Method reportMethod = com.jetbrains.codeWithMe.model.p.d(2017946165975051518L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return message;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public static @Unmodifiable List getDisabledProductPlugins(long key) {
    try {
      List<IdeaPluginDescriptor> plugins = ContainerUtil.filter(PluginManager.getPlugins(),
          descriptor -> isDisabledProductPlugin(descriptor));
      if (key >= 0L && plugins == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(23);
        Method reportMethod = com.jetbrains.codeWithMe.model.p.d(1514898973705823737L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return plugins;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void grantTraceCollection(long key) {
    String[] flags = d.P();
    TraceConsentManager instance = TraceConsentManager.getInstance();
    TraceConsentManager manager = instance;
    if (key >= 0L && flags == null) {
      if (manager == null) {
        return;
      }
      manager = instance;
    }
    if (manager.canCollectTraceConsent()) {
      LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
    }
  }

  private static boolean isDisabledProductPlugin(IdeaPluginDescriptor descriptor) {
    String[] flags = d.P();
    if (flags == null) {
      if (descriptor.isEnabled()) {
        return false;
      }
    }
    return descriptor.getProductCode() != null;
  }

  // Builds and throws the exception reported for a null argument or a null result.
  private static void throwForCode(int code) {
    long key = 137475994133417L;
    String[] flags = d.P();
    String format;
    switch (code) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        format = decodeString(-1613995980 + -(char) -12954, 1613995980 + (char) -27399, (int) key);
        break;
      default:
        format = decodeString(-1613995980 + -(char) -12953, 1613995980 + 25551, (int) key);
        break;
    }
    int size;
    if (flags != null) {
      size = code;
    } else {
      switch (code) {
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];
    if (flags == null) {
      switch (code) {
        case 2:
        case 4:
        case 6:
        case 7:
        case 20:
          args[0] = decodeString(-1613995980 + -(char) -12948, 1613995980 + 31707, (int) key);
          break;
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          args[0] = decodeString(-1613995980 + -(char) -12949, 1613995980 + 28038, (int) key);
          break;
        case 18:
        case 19:
          args[0] = decodeString(-1613995980 + -(char) -12950, 1613995980 + (char) -9755, (int) key);
          break;
        default:
          args[0] = decodeString(-1613995980 + -(char) -12955, 1613995980 + (char) -18093, (int) key);
          break;
      }
    }
    switch (code) {
      default:
        args[1] = decodeString(-1613995980 + -(char) -12951, -1613995980 + -(char) -21462, (int) key);
        if (flags == null) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
        args[1] = decodeString(-1613995980 + -(char) -12960, -1613995980 + -(char) -15623, (int) key);
        if (flags == null) {
          break;
        }
      case 21:
      case 22:
        args[1] = decodeString(-1613995980 + -(char) -12961, 1613995980 + (char) -10566, (int) key);
        if (flags == null) {
          break;
        }
      case 23:
        args[1] = decodeString(-1613995980 + -(char) -12962, 1613995980 + (char) -17518, (int) key);
    }
    switch (code) {
      default:
        args[2] = decodeString(-1613995980 + -(char) -12963, 1613995980 + (char) -9227, (int) key);
        if (flags == null) {
          break;
        }
      case 1:
      case 2:
        args[2] = decodeString(-1613995980 + -(char) -12956, 1613995980 + (char) -14366, (int) key);
        if (flags == null) {
          break;
        }
      case 3:
      case 4:
        args[2] = decodeString(-1613995980 + -(char) -12957, 1613995980 + (char) -20955, (int) key);
        if (flags == null) {
          break;
        }
      case 5:
      case 6:
        args[2] = decodeString(-1613995980 + -(char) -12958, -1613995980 + -(char) -25444, (int) key);
        if (flags == null) {
          break;
        }
      case 7:
        args[2] = decodeString(-1613995980 + -(char) -12959, -1613995980 + -(char) -10753, (int) key);
        if (flags == null) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        if (flags == null) {
          break;
        }
      case 18:
      case 19:
        args[2] = decodeString(-1613995980 + -(char) -12968, -1613995980 + -(char) -9595, (int) key);
        if (flags == null) {
          break;
        }
      case 20:
        args[2] = decodeString(-1613995980 + -(char) -12969, 1613995980 + (char) -28539, (int) key);
    }
    String message = String.format(format, args);
    RuntimeException exception;
    switch (code) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  // Decodes and caches the string stored at the slot selected by id and key.
  private static String decodeString(int id, int mix, int key) {
    int slot = (id ^ key ^ 0x316d) & 0xffff;
    if (decoded[slot] == null) {
      char[] chars = encoded[slot].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 175; break;
        case 1: seed = 220; break;
        case 2: seed = 23; break;
        case 3: seed = 124; break;
        case 4: seed = 249; break;
        case 5: seed = 169; break;
        case 6: seed = 137; break;
        case 7: seed = 65; break;
        case 8: seed = 233; break;
        case 9: seed = 49; break;
        case 10: seed = 90; break;
        case 11: seed = 37; break;
        case 12: seed = 22; break;
        case 13: seed = 78; break;
        case 14: seed = 186; break;
        case 15: seed = 57; break;
        case 16: seed = 184; break;
        case 17: seed = 84; break;
        case 18: seed = 103; break;
        case 19: seed = 140; break;
        case 20: seed = 180; break;
        case 21: seed = 85; break;
        case 22: seed = 16; break;
        case 23: seed = 44; break;
        case 24: seed = 181; break;
        case 25: seed = 229; break;
        case 26: seed = 162; break;
        case 27: seed = 164; break;
        case 28: seed = 2; break;
        case 29: seed = 125; break;
        case 30: seed = 253; break;
        case 31: seed = 13; break;
        case 32: seed = 177; break;
        case 33: seed = 104; break;
        case 34: seed = 241; break;
        case 35: seed = 29; break;
        case 36: seed = 93; break;
        case 37: seed = 201; break;
        case 38: seed = 9; break;
        case 39: seed = 51; break;
        case 40: seed = 138; break;
        case 41: seed = 73; break;
        case 42: seed = 203; break;
        case 43: seed = 31; break;
        case 44: seed = 0; break;
        case 45: seed = 53; break;
        case 46: seed = 19; break;
        case 47: seed = 143; break;
        case 48: seed = 207; break;
        case 49: seed = 28; break;
        case 50: seed = 204; break;
        case 51: seed = 21; break;
        case 52: seed = 69; break;
        case 53: seed = 117; break;
        case 54: seed = 98; break;
        case 55: seed = 110; break;
        case 56: seed = 42; break;
        case 57: seed = 214; break;
        case 58: seed = 156; break;
        case 59: seed = 230; break;
        case 60: seed = 101; break;
        case 61: seed = 56; break;
        case 62: seed = 215; break;
        case 63: seed = 179; break;
        case 64: seed = 7; break;
        case 65: seed = 25; break;
        case 66: seed = 116; break;
        case 67: seed = 15; break;
        case 68: seed = 198; break;
        case 69: seed = 155; break;
        case 70: seed = 72; break;
        case 71: seed = 106; break;
        case 72: seed = 245; break;
        case 73: seed = 150; break;
        case 74: seed = 64; break;
        case 75: seed = 32; break;
        case 76: seed = 99; break;
        case 77: seed = 208; break;
        case 78: seed = 41; break;
        case 79: seed = 236; break;
        case 80: seed = 174; break;
        case 81: seed = 226; break;
        case 82: seed = 39; break;
        case 83: seed = 68; break;
        case 84: seed = 218; break;
        case 85: seed = 76; break;
        case 86: seed = 216; break;
        case 87: seed = 128; break;
        case 88: seed = 172; break;
        case 89: seed = 190; break;
        case 90: seed = 97; break;
        case 91: seed = 102; break;
        case 92: seed = 48; break;
        case 93: seed = 246; break;
        case 94: seed = 212; break;
        case 95: seed = 139; break;
        case 96: seed = 14; break;
        case 97: seed = 83; break;
        case 98: seed = 255; break;
        case 99: seed = 157; break;
        case 100: seed = 126; break;
        case 101: seed = 238; break;
        case 102: seed = 173; break;
        case 103: seed = 123; break;
        case 104: seed = 247; break;
        case 105: seed = 111; break;
        case 106: seed = 46; break;
        case 107: seed = 92; break;
        case 108: seed = 251; break;
        case 109: seed = 6; break;
        case 110: seed = 199; break;
        case 111: seed = 146; break;
        case 112: seed = 144; break;
        case 113: seed = 122; break;
        case 114: seed = 74; break;
        case 115: seed = 244; break;
        case 116: seed = 113; break;
        case 117: seed = 115; break;
        case 118: seed = 250; break;
        case 119: seed = 232; break;
        case 120: seed = 153; break;
        case 121: seed = 18; break;
        case 122: seed = 211; break;
        case 123: seed = 54; break;
        case 124: seed = 221; break;
        case 125: seed = 171; break;
        case 126: seed = 52; break;
        case 127: seed = 27; break;
        case 128: seed = 148; break;
        case 129: seed = 10; break;
        case 130: seed = 91; break;
        case 131: seed = 195; break;
        case 132: seed = 12; break;
        case 133: seed = 17; break;
        case 134: seed = 231; break;
        case 135: seed = 239; break;
        case 136: seed = 189; break;
        case 137: seed = 163; break;
        case 138: seed = 147; break;
        case 139: seed = 237; break;
        case 140: seed = 38; break;
        case 141: seed = 34; break;
        case 142: seed = 152; break;
        case 143: seed = 45; break;
        case 144: seed = 149; break;
        case 145: seed = 47; break;
        case 146: seed = 145; break;
        case 147: seed = 219; break;
        case 148: seed = 217; break;
        case 149: seed = 5; break;
        case 150: seed = 133; break;
        case 151: seed = 134; break;
        case 152: seed = 168; break;
        case 153: seed = 130; break;
        case 154: seed = 227; break;
        case 155: seed = 89; break;
        case 156: seed = 188; break;
        case 157: seed = 112; break;
        case 158: seed = 224; break;
        case 159: seed = 8; break;
        case 160: seed = 176; break;
        case 161: seed = 40; break;
        case 162: seed = 62; break;
        case 163: seed = 77; break;
        case 164: seed = 192; break;
        case 165: seed = 166; break;
        case 166: seed = 95; break;
        case 167: seed = 4; break;
        case 168: seed = 154; break;
        case 169: seed = 235; break;
        case 170: seed = 100; break;
        case 171: seed = 197; break;
        case 172: seed = 30; break;
        case 173: seed = 3; break;
        case 174: seed = 26; break;
        case 175: seed = 11; break;
        case 176: seed = 252; break;
        case 177: seed = 158; break;
        case 178: seed = 165; break;
        case 179: seed = 132; break;
        case 180: seed = 202; break;
        case 181: seed = 131; break;
        case 182: seed = 105; break;
        case 183: seed = 55; break;
        case 184: seed = 191; break;
        case 185: seed = 142; break;
        case 186: seed = 1; break;
        case 187: seed = 170; break;
        case 188: seed = 81; break;
        case 189: seed = 121; break;
        case 190: seed = 79; break;
        case 191: seed = 167; break;
        case 192: seed = 87; break;
        case 193: seed = 213; break;
        case 194: seed = 178; break;
        case 195: seed = 127; break;
        case 196: seed = 161; break;
        case 197: seed = 185; break;
        case 198: seed = 193; break;
        case 199: seed = 43; break;
        case 200: seed = 240; break;
        case 201: seed = 94; break;
        case 202: seed = 119; break;
        case 203: seed = 96; break;
        case 204: seed = 254; break;
        case 205: seed = 59; break;
        case 206: seed = 222; break;
        case 207: seed = 66; break;
        case 208: seed = 60; break;
        case 209: seed = 71; break;
        case 210: seed = 20; break;
        case 211: seed = 86; break;
        case 212: seed = 223; break;
        case 213: seed = 114; break;
        case 214: seed = 63; break;
        case 215: seed = 58; break;
        case 216: seed = 225; break;
        case 217: seed = 107; break;
        case 218: seed = 243; break;
        case 219: seed = 75; break;
        case 220: seed = 70; break;
        case 221: seed = 88; break;
        case 222: seed = 82; break;
        case 223: seed = 159; break;
        case 224: seed = 50; break;
        case 225: seed = 187; break;
        case 226: seed = 210; break;
        case 227: seed = 61; break;
        case 228: seed = 183; break;
        case 229: seed = 135; break;
        case 230: seed = 141; break;
        case 231: seed = 129; break;
        case 232: seed = 206; break;
        case 233: seed = 67; break;
        case 234: seed = 228; break;
        case 235: seed = 120; break;
        case 236: seed = 136; break;
        case 237: seed = 36; break;
        case 238: seed = 205; break;
        case 239: seed = 33; break;
        case 240: seed = 248; break;
        case 241: seed = 194; break;
        case 242: seed = 108; break;
        case 243: seed = 151; break;
        case 244: seed = 80; break;
        case 245: seed = 182; break;
        case 246: seed = 196; break;
        case 247: seed = 234; break;
        case 248: seed = 35; break;
        case 249: seed = 200; break;
        case 250: seed = 242; break;
        case 251: seed = 118; break;
        case 252: seed = 109; break;
        case 253: seed = 24; break;
        case 254: seed = 209; break;
        default: seed = 160; break;
      }
      int mixed = mix ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decoded[slot] = new String(chars).intern();
    }
    return decoded[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
