package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ClientSession;
import com.intellij.licensing.base.errors.LoadException;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.function.Function;
import java.util.function.Predicate;

public class QueryParams {
  private static final Set<String> knownKeys;
  private final Map<String, String> params;

  static {
    try {
      long key = 37270392488456L;
      String[] decoded = new String[4];
      int decodedIndex = 0;
      String secret = "";
      int secretLength = "".length();
      char chunkLength = '\u0004';
      int position = -1;
      // decodes the chunked key names and builds the set of known keys from them
      outer:
      while (true) {
        int mask = 30;
        position++;
        String chunk = secret.substring(position, position + chunkLength);
        int stage = -1;
        while (true) {
          int currentStage = stage;
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          int index = 0;
          boolean check = charCount > 1;
          while (true) {
            if (check) {
              if (charCount <= index) {
                String value = new String(chars).intern();
                if (currentStage == 0) {
                  decoded[decodedIndex++] = value;
                  if ((position += chunkLength) >= secretLength) {
                    Object[] setArgs = ReflectionCache.args(decoded[0], decoded[1], decoded[2], decoded[3]);
                    Method setMethod = ReflectionCache.method(4887516108834830896L, key);
                    Set set;
                    try {
                      set = (Set) setMethod.invoke(null, setArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    knownKeys = set;
                    break outer;
                  }
                  chunkLength = secret.charAt(position);
                } else {
                  decoded[decodedIndex++] = value;
                  if ((position += chunkLength) < secretLength) {
                    chunkLength = secret.charAt(position);
                    continue outer;
                  }
                  secret = "";
                  secretLength = "".length();
                  chunkLength = '\u0005';
                  position = -1;
                }
                mask = 24;
                position++;
                chunk = secret.substring(position, position + chunkLength);
                stage = 0;
                break;
              }
              check = false;
              continue;
            }
            int charIndex = index;
            while (true) {
              char current = chars[charIndex];
              int salt;
              switch (index % 7) {
                case 0:
                  salt = 101;
                  break;
                case 1:
                  salt = 23;
                  break;
                case 2:
                  salt = 29;
                  break;
                case 3:
                  salt = 112;
                  break;
                case 4:
                  salt = 110;
                  break;
                case 5:
                  salt = 48;
                  break;
                default:
                  salt = 15;
                  break;
              }
              chars[charIndex] = (char) (current ^ (mask ^ salt));
              index++;
              if (mask != 0) {
                check = true;
                break;
              }
              charIndex = mask;
            }
          }
        }
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public QueryParams(URI uri, long s) {
    this(uri != null ? uri.getQuery() : null, s ^ 0x22c59029254eL);
  }

  public QueryParams(String query, long s) {
    try {
      long entriesKey = s ^ 0x1395d1f31127L;
      long nameKey = s ^ 0x74eed339d735L;
      long valueKey = s ^ 0x5cfcf04b396aL;
      ClientSession[] sessions = SessionRegistry.getSessions();
      this.params = new HashMap<>();
      Object[] entriesArgs = ReflectionCache.args(query, entriesKey);
      Method entriesMethod = ReflectionCache.method(7934492998955813012L, s);
      Iterable iterable;
      try {
        iterable = (Iterable) entriesMethod.invoke(null, entriesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Iterator iterator = iterable.iterator();
      while (true) {
        Object[] hasNextArgs = ReflectionCache.noArgs();
        Method hasNextMethod = ReflectionCache.method(7967034992680157411L, s);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return;
        }
        Object[] nextArgs = ReflectionCache.noArgs();
        Method nextMethod = ReflectionCache.method(7967098066451633537L, s);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        KeyValue entry = (KeyValue) next;
        try {
          Object map = ReflectionCache.field(7935074238147936818L, s).get(this);
          Object[] nameArgs = ReflectionCache.args(nameKey);
          Method nameMethod = ReflectionCache.method(7935166823892473663L, s);
          Object name;
          try {
            name = nameMethod.invoke(entry, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] valueArgs = ReflectionCache.args(valueKey);
          Method valueMethod = ReflectionCache.method(7935265854529203669L, s);
          Object value;
          try {
            value = valueMethod.invoke(entry, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] putArgs = ReflectionCache.args(name, (String) value);
          Method putMethod = ReflectionCache.method(7967910987031107718L, s);
          try {
            putMethod.invoke(map, putArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object filled = ReflectionCache.field(7935074238147936818L, s).get(this);
          Object[] sizeArgs = ReflectionCache.noArgs();
          Method sizeMethod = ReflectionCache.method(7934410853904327368L, s);
          int size;
          try {
            size = (Integer) sizeMethod.invoke(filled, sizeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object keys = ReflectionCache.field(7935304365168971876L, s).get(null);
          Object[] knownSizeArgs = ReflectionCache.noArgs();
          Method knownSizeMethod = ReflectionCache.method(7934781716339038014L, s);
          int knownSize;
          try {
            knownSize = (Integer) knownSizeMethod.invoke(keys, knownSizeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // stop once every known key has been collected
          if ((size < knownSize || sessions == null) && sessions != null) {
            continue;
          }
        } catch (LoadException e) {
          try {
            throw passThrough(e);
          } catch (LoadException rethrown) {
            throw passThrough(rethrown);
          }
        }
        return;
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String get(String key, long s) {
    try {
      Object map = ReflectionCache.field(-4975240674321197351L, s).get(this);
      Object[] getArgs = ReflectionCache.args(key);
      Method getMethod = ReflectionCache.method(-5022276199512257626L, s);
      Object value;
      try {
        value = getMethod.invoke(map, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (String) value;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getOrDefault(String key, long s, String defaultVal) {
    try {
      ClientSession[] sessions = SessionRegistry.getSessions();
      Object map = ReflectionCache.field(458830111099005555L, s).get(this);
      Object[] getArgs = ReflectionCache.args(key);
      Method getMethod = ReflectionCache.method(497429087869073164L, s);
      Object value;
      try {
        value = getMethod.invoke(map, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String param = (String) value;
      try {
        String result = param;
        if (sessions != null) {
          result = result != null ? param : defaultVal;
        }
        return result;
      } catch (LoadException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Iterable entries(String query, long key) {
    try {
      ClientSession[] sessions = SessionRegistry.getSessions();
      LoadException failure;
      emptyResult: {
        LoadException pending;
        failed: {
          String checkedQuery;
          ClientSession[] activeSessions;
          nullChecked: {
            try {
              checkedQuery = query;
              activeSessions = sessions;
              if (key < 0L) {
                break nullChecked;
              }
              if (activeSessions != null) {
                if (checkedQuery == null) {
                  break emptyResult;
                }
                checkedQuery = query;
              }
            } catch (LoadException e) {
              throw passThrough(e);
            }
            try {
              activeSessions = sessions;
            } catch (LoadException e) {
              pending = e;
              break failed;
            }
          }
          try {
            if (activeSessions != null) {
              if (checkedQuery.isBlank()) {
                break emptyResult;
              }
              checkedQuery = query;
            }
          } catch (LoadException e) {
            pending = e;
            break failed;
          }
          final String finalQuery = checkedQuery;
          // lazily splits the query into key/value pairs and keeps only known keys
          return () -> {
            try {
              long lambdaKey = 61397497450938L;
              long filterKey = lambdaKey ^ 0x67b12d53b79eL;
              Object[] tokenizeArgs = ReflectionCache.args(finalQuery);
              Method tokenizeMethod = ReflectionCache.method(-8043013191250571718L, lambdaKey);
              Object tokens;
              try {
                tokens = tokenizeMethod.invoke(null, tokenizeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] mapArgs = ReflectionCache.args(tokens, (Function<String, KeyValue>) token -> {
                try {
                  long pairKey = 53985113921305L;
                  int separator = token.indexOf(61);
                  try {
                    if (separator < 0) {
                      return null;
                    }
                  } catch (LoadException e) {
                    throw passThrough(e);
                  }
                  Object[] pairArgs = ReflectionCache.args(token.substring(0, separator),
                      token.substring(separator + 1));
                  Method pairMethod = ReflectionCache.method(-2971609512436600773L, pairKey);
                  try {
                    return (KeyValue) pairMethod.invoke(null, pairArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable t) {
                  throw rethrow(t);
                }
              });
              Method mapMethod = ReflectionCache.method(-8063142038892678706L, lambdaKey);
              Object mapped;
              try {
                mapped = mapMethod.invoke(null, mapArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] filterArgs = ReflectionCache.args(mapped, (Predicate<KeyValue>) entry -> {
                try {
                  long checkKey = 70777260567895L;
                  long entryNameKey = checkKey ^ 0xdd0171d5a7L;
                  ClientSession[] current = SessionRegistry.getSessions();
                  boolean known;
                  LoadException error;
                  try {
                    if (entry == null) {
                      known = false;
                      return known;
                    }
                    Object keys = ReflectionCache.field(7822094448808481526L, checkKey)
                        .get(null);
                    Object[] nameArgs = ReflectionCache.args(entryNameKey);
                    Method nameMethod = ReflectionCache.method(7821930241690654125L, checkKey);
                    Object name;
                    try {
                      name = nameMethod.invoke(entry, nameArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] containsArgs = ReflectionCache.args(name);
                    Method containsMethod = ReflectionCache.method(7824317570790704283L, checkKey);
                    try {
                      known = (Boolean) containsMethod.invoke(keys, containsArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (current == null) {
                      return known;
                    }
                  } catch (LoadException e) {
                    try {
                      throw passThrough(e);
                    } catch (LoadException rethrown) {
                      error = rethrown;
                      throw passThrough(error);
                    }
                  }
                  try {
                    if (!known) {
                      known = false;
                      return known;
                    }
                    return true;
                  } catch (LoadException e) {
                    error = e;
                  }
                  throw passThrough(error);
                } catch (Throwable t) {
                  throw rethrow(t);
                }
              }, filterKey);
              Method filterMethod = ReflectionCache.method(-8060573463178180918L, lambdaKey);
              try {
                return (Iterator) filterMethod.invoke(null, filterArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          };
        }
        try {
          throw passThrough(pending);
        } catch (LoadException e) {
          failure = e;
          throw passThrough(failure);
        }
      }
      try {
        Object[] emptyArgs = ReflectionCache.noArgs();
        Method emptyListMethod = ReflectionCache.method(9169714387637631763L, key);
        try {
          return (List) emptyListMethod.invoke(null, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (LoadException e) {
        failure = e;
      }
      throw passThrough(failure);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Iterator<String> tokenize(String query) {
    StringTokenizer st = new StringTokenizer(query, "", false);
    return new TokenIterator(st);
  }

  private static LoadException passThrough(LoadException e) {
    return e;
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
