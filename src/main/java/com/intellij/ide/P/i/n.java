package com.intellij.ide.P.i;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through reflection handles from com.jetbrains.codeWithMe.model.p,
// looked up by the long keys passed along with each call.
public class n extends Q {
  private final com.intellij.ide.P.W A;
  private final com.intellij.ide.P.y J;
  private final com.intellij.ide.P.x x;
  private final BiConsumer<? super Project, Boolean> F;
  private final BiConsumer<? super Project, ? super LicensingFacade> X;
  private final Future<? extends Project> s;
  private final com.intellij.ide.P.X I;
  private final String a;
  private final File T;
  private final Collection<com.intellij.ide.P.l.d> m;
  private final String p_2;
  private volatile boolean H;

  public n(com.intellij.ide.P.X host, int mode, String sessionName, Collection candidates, String sessionId, Future projectFuture,
           BiConsumer projectOpener, BiConsumer licenseOpener, @NotNull File projectFile, long key) {
    super(new K4(() -> null), key ^ 0x5f5abb895025L);
    if (projectFile == null) {
      K(0);
    }
    long checkerKey = key ^ 0x1c7ea66e7fbeL;
    long stateKey = key ^ 0x6bfedd0588fcL;
    long paramKey = key ^ 0x68a8c5a1b355L;
    long licenseKey = key ^ 0x5be489f7f65aL;
    long infoKey = key ^ 0x24d87336bcf4L;
    try {
      com.jetbrains.codeWithMe.model.p.c(4863701920975652835L, key).setBoolean(this, true);
      I = host;
      this.p_2 = sessionId;
      Object[] copyArgs = com.jetbrains.codeWithMe.model.p.a(candidates);
      Method copyMethod = com.jetbrains.codeWithMe.model.p.d(4645848065683591443L, key);
      Collection copy;
      try {
        copy = (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      m = copy;
      this.s = projectFuture;
      this.a = sessionName;
      T = projectFile;
      J = new K(host, checkerKey, sessionName, mode);
      A = new com.intellij.ide.P.W(stateKey, host);
      Object[] paramArgs = com.jetbrains.codeWithMe.model.p.a(paramKey);
      Method paramMethod = com.jetbrains.codeWithMe.model.p.d(4636139040151041905L, key);
      String paramValue;
      try {
        paramValue = (String) paramMethod.invoke(host, paramArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      x = new com.intellij.ide.P.P.S(new com.intellij.ide.P.l.k(licenseKey, paramValue), infoKey);
      F = projectOpener;
      X = licenseOpener;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected boolean q(long key) {
    try {
      return com.jetbrains.codeWithMe.model.p.c(4163411179132091739L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public com.intellij.ide.P.x P_3(long key) {
    try {
      return (com.intellij.ide.P.x) com.jetbrains.codeWithMe.model.p.c(-4279405711986578904L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public com.intellij.ide.P.W P_14(long key) {
    try {
      try {
        com.intellij.ide.P.W value = (com.intellij.ide.P.W) com.jetbrains.codeWithMe.model.p.c(7082511639072710164L,
          key).get(this);
        if (key > 0L && value == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(1);
          Method reportMethod = com.jetbrains.codeWithMe.model.p.d(7082149147613855714L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw b(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String P_16(long key) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.p.a(c(-1444129260 + -(char) -5530, 1444129260 + (char) -2091,
        (int) key), key ^ 0x52120be2eeaL,
        new Object[]{});
      Method method = com.jetbrains.codeWithMe.model.p.d(-3923057763726895368L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public com.intellij.ide.P.y P_18(long key) {
    try {
      try {
        com.intellij.ide.P.y value = (com.intellij.ide.P.y) com.jetbrains.codeWithMe.model.p.c(-6769022058510673642L,
          key).get(this);
        if (key >= 0L && value == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(2);
          Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-6769555714733883481L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw b(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected final boolean s(long key) {
    return false;
  }

  @Override
  public void P(@NotNull long key, @NotNull com.intellij.ide.P.A a) {
    try {
      long iterableKey = key ^ 0x5e8302971327L;
      long collectKey = key ^ 0x145031e2bf1bL;
      long emptyKey = key ^ 0x6eadc8c9bb90L;
      long delayKey = key ^ 0x431832c6f2fL;
      long scheduleKey = key ^ 0x5dae9ea4355bL;
      long resolveKey = key ^ 0x5f3e27f079dbL;
      long launchKey = key ^ 0x7ff7cfdf679aL;
      com.intellij.ide.P.u[] guards = Q.P();
      Throwable failure;
      primary: {
        com.intellij.ide.P.A target;
        checked: {
          nullChecked: {
            IllegalArgumentException error;
            try {
              target = a;
              if (guards == null) {
                break checked;
              }
              try {
                if (target == null) {
                  Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(3);
                  Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-6821956655580365575L, key);
                  try {
                    reportMethod.invoke(null, reportArgs);
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                }
                break nullChecked;
              } catch (IllegalArgumentException caught) {
                error = caught;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw b(caught);
              } catch (IllegalArgumentException rethrown) {
                error = rethrown;
              }
            }
            throw b(error);
          }
          try {
            target = a;
          } catch (Throwable caught) {
            failure = caught;
            break primary;
          }
        }
        try {
          Object[] targetArgs = com.jetbrains.codeWithMe.model.p.d();
          Method targetMethod = com.jetbrains.codeWithMe.model.p.d(-6745393173640503666L, key);
          try {
            targetMethod.invoke(target, targetArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        } catch (Throwable caught) {
          failure = caught;
          break primary;
        }
        Object[] iterableArgs = com.jetbrains.codeWithMe.model.p.a((Iterable<Object>) () -> {
          try {
            long lambdaKey = 44314553179753L;
            Object[] sourceArgs = com.jetbrains.codeWithMe.model.p.a(com.jetbrains.codeWithMe.model.p.c(6684793784676205904L,
              lambdaKey).get(this), lambdaKey ^ 0x78335ef01968L);
            Method sourceMethod = com.jetbrains.codeWithMe.model.p.d(6882046815170264626L, lambdaKey);
            Object source;
            try {
              source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.p.a(source,
              (Function<com.intellij.ide.P.l.d, KZ>) candidate -> {
                try {
                  long candidateKey = 109275717747538L;
                  return new KZ(this, candidate, candidateKey ^ 0x3def65392a2bL,
                    new com.intellij.ide.P.l.i(candidate,
                      (String) com.jetbrains.codeWithMe.model.p.c(-4468104415828739841L, candidateKey).get(this),
                      candidateKey ^ 0x69e47ab14e6cL,
                      (File) com.jetbrains.codeWithMe.model.p.c(-4467900814442899690L, candidateKey).get(this)));
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
            Method mapMethod = com.jetbrains.codeWithMe.model.p.d(6902585100303449629L, lambdaKey);
            try {
              return (Iterator) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, iterableKey);
        Method registerMethod = com.jetbrains.codeWithMe.model.p.d(-6759206153252832318L, key);
        try {
          registerMethod.invoke(this, iterableArgs);
        } catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
        Object[] collectArgs = com.jetbrains.codeWithMe.model.p.a(true, null, collectKey);
        Method collectMethod = com.jetbrains.codeWithMe.model.p.d(-6745291894419380218L, key);
        Collection collection;
        try {
          collection = (Collection) collectMethod.invoke(this, collectArgs);
        } catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
        Object value;
        InvocationTargetException invocationError;
        castHost: {
          resolve: {
            IllegalArgumentException error;
            rethrowCheck: {
              schedule: {
                IllegalArgumentException innerError;
                try {
                  com.jetbrains.codeWithMe.model.p.c(-6745469962484673595L, key).setBoolean(this, true);
                  value = collection;
                  if (key < 0L) {
                    break castHost;
                  }
                  if (guards == null) {
                    break resolve;
                  }
                  try {
                    Object[] checkArgs = com.jetbrains.codeWithMe.model.p.d();
                    Method checkMethod = com.jetbrains.codeWithMe.model.p.d(-6741013355743653467L, key);
                    boolean booleanValue;
                    try {
                      booleanValue = (Boolean) checkMethod.invoke(value, checkArgs);
                    } catch (InvocationTargetException caught) {
                      throw caught.getTargetException();
                    }
                    if (booleanValue) {
                      try {
                        Object[] emptyArgs = com.jetbrains.codeWithMe.model.p.a(com.jetbrains.codeWithMe.model.p.c(-6742446532626914880L,
                          key).get(null), emptyKey);
                        Method emptyMethod = com.jetbrains.codeWithMe.model.p.d(-6759189061783253772L,
                          key);
                        try {
                          emptyMethod.invoke(this, emptyArgs);
                        } catch (InvocationTargetException caught) {
                          throw caught.getTargetException();
                        }
                        if (guards != null) {
                          return;
                        }
                      } catch (IllegalArgumentException caught) {
                        error = caught;
                        break rethrowCheck;
                      }
                    }
                    break schedule;
                  } catch (IllegalArgumentException caught) {
                    innerError = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw b(caught);
                  } catch (IllegalArgumentException rethrown) {
                    innerError = rethrown;
                  }
                }
                try {
                  throw b(innerError);
                } catch (IllegalArgumentException caught) {
                  error = caught;
                  break rethrowCheck;
                }
              }
              try {
                Object holder = com.jetbrains.codeWithMe.model.p.c(-6746372846707681600L, key).get(this);
                Object[] delayArgs = com.jetbrains.codeWithMe.model.p.a(delayKey);
                Method delayMethod = com.jetbrains.codeWithMe.model.p.d(-6746288451024862015L, key);
                long longValue;
                try {
                  longValue = (Long) delayMethod.invoke(null, delayArgs);
                } catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
                Object[] scheduleArgs = com.jetbrains.codeWithMe.model.p.a(Math.min(Math.max(5000L, longValue),
                  900000L), scheduleKey, this);
                Method scheduleMethod = com.jetbrains.codeWithMe.model.p.d(-6738987784801943195L, key);
                try {
                  scheduleMethod.invoke(holder, scheduleArgs);
                } catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
                Object[] iteratorArgs = com.jetbrains.codeWithMe.model.p.d();
                Method iteratorMethod = com.jetbrains.codeWithMe.model.p.d(-6726862526548796295L, key);
                Object cursor;
                try {
                  cursor = iteratorMethod.invoke(collection, iteratorArgs);
                } catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
                Object[] nextArgs = com.jetbrains.codeWithMe.model.p.d();
                Method nextMethod = com.jetbrains.codeWithMe.model.p.d(-6723901356261516866L, key);
                try {
                  value = nextMethod.invoke(cursor, nextArgs);
                  break resolve;
                } catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
              } catch (IllegalArgumentException caught) {
                error = caught;
              }
            }
            throw b(error);
          }
          KZ kz = (KZ) value;
          Object[] resolveArgs = com.jetbrains.codeWithMe.model.p.a(resolveKey);
          Method resolveMethod = com.jetbrains.codeWithMe.model.p.d(-6742321740311541431L, key);
          try {
            value = resolveMethod.invoke(kz, resolveArgs);
          } catch (InvocationTargetException caught) {
            invocationError = caught;
            throw invocationError.getTargetException();
          }
        }
        com.intellij.ide.P.X resolved;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          resolved = (com.intellij.ide.P.X) value;
        } catch (InvocationTargetException caught) {
          invocationError = caught;
          throw invocationError.getTargetException();
        }
        Object[] launchArgs = com.jetbrains.codeWithMe.model.p.a(com.jetbrains.codeWithMe.model.p.c(-6821859864072359537L,
          key).get(this), launchKey, (com.intellij.ide.P.P.I) application -> {
          try {
            long lambdaKey = 5687526927895L;
            Object[] applyArgs = com.jetbrains.codeWithMe.model.p.a(application, resolved, lambdaKey ^ 0xa6e1d935799L, null);
            Method applyMethod = com.jetbrains.codeWithMe.model.p.d(-5780892039406668492L, lambdaKey);
            try {
              applyMethod.invoke(this, applyArgs);
              return;
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
        Method launchMethod = com.jetbrains.codeWithMe.model.p.d(-6764708618170401028L, key);
        try {
          launchMethod.invoke(null, launchArgs);
          return;
        } catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
      }
      // Same steps as above when the call on a failed; that failure is rethrown afterwards.
      Object[] iterableArgs = com.jetbrains.codeWithMe.model.p.a((Iterable<Object>) () -> {
        try {
          long lambdaKey = 44314553179753L;
          Object[] sourceArgs = com.jetbrains.codeWithMe.model.p.a(com.jetbrains.codeWithMe.model.p.c(6684793784676205904L,
            lambdaKey).get(this), lambdaKey ^ 0x78335ef01968L);
          Method sourceMethod = com.jetbrains.codeWithMe.model.p.d(6882046815170264626L, lambdaKey);
          Object source;
          try {
            source = sourceMethod.invoke(null, sourceArgs);
          } catch (InvocationTargetException inner) {
            throw inner.getTargetException();
          }
          Object[] mapArgs = com.jetbrains.codeWithMe.model.p.a(source, (Function<com.intellij.ide.P.l.d, KZ>) candidate -> {
            try {
              long candidateKey = 109275717747538L;
              return new KZ(this, candidate, candidateKey ^ 0x3def65392a2bL,
                new com.intellij.ide.P.l.i(candidate,
                  (String) com.jetbrains.codeWithMe.model.p.c(-4468104415828739841L, candidateKey).get(this),
                  candidateKey ^ 0x69e47ab14e6cL,
                  (File) com.jetbrains.codeWithMe.model.p.c(-4467900814442899690L, candidateKey).get(this)));
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          Method mapMethod = com.jetbrains.codeWithMe.model.p.d(6902585100303449629L, lambdaKey);
          try {
            return (Iterator) mapMethod.invoke(null, mapArgs);
          } catch (InvocationTargetException inner) {
            throw inner.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, iterableKey);
      Method registerMethod = com.jetbrains.codeWithMe.model.p.d(-6759206153252832318L, key);
      try {
        registerMethod.invoke(this, iterableArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] collectArgs = com.jetbrains.codeWithMe.model.p.a(true, null, collectKey);
      Method collectMethod = com.jetbrains.codeWithMe.model.p.d(-6745291894419380218L, key);
      Collection collection;
      try {
        collection = (Collection) collectMethod.invoke(this, collectArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      finish: {
        Object value;
        InvocationTargetException invocationError;
        castHost: {
          resolve: {
            IllegalArgumentException error;
            schedule: {
              IllegalArgumentException innerError;
              rethrowCheck: {
                try {
                  com.jetbrains.codeWithMe.model.p.c(-6745469962484673595L, key).setBoolean(this, true);
                  value = collection;
                  if (key < 0L) {
                    break castHost;
                  }
                  if (guards == null) {
                    break resolve;
                  }
                  Object[] checkArgs = com.jetbrains.codeWithMe.model.p.d();
                  Method checkMethod = com.jetbrains.codeWithMe.model.p.d(-6741013355743653467L, key);
                  boolean booleanValue;
                  try {
                    booleanValue = (Boolean) checkMethod.invoke(value, checkArgs);
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                  if (!booleanValue) {
                    break schedule;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw b(caught);
                  } catch (IllegalArgumentException rethrown) {
                    innerError = rethrown;
                    break rethrowCheck;
                  }
                }
                try {
                  try {
                    Object[] emptyArgs = com.jetbrains.codeWithMe.model.p.a(com.jetbrains.codeWithMe.model.p.c(-6742446532626914880L,
                      key).get(null), emptyKey);
                    Method emptyMethod = com.jetbrains.codeWithMe.model.p.d(-6759189061783253772L, key);
                    try {
                      emptyMethod.invoke(this, emptyArgs);
                    } catch (InvocationTargetException caught) {
                      throw caught.getTargetException();
                    }
                    if (guards == null) {
                      break schedule;
                    }
                    break finish;
                  } catch (IllegalArgumentException caught) {
                    innerError = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  error = caught;
                  throw b(error);
                }
              }
              try {
                throw b(innerError);
              } catch (IllegalArgumentException caught) {
                error = caught;
                throw b(error);
              }
            }
            try {
              Object holder = com.jetbrains.codeWithMe.model.p.c(-6746372846707681600L, key).get(this);
              Object[] delayArgs = com.jetbrains.codeWithMe.model.p.a(delayKey);
              Method delayMethod = com.jetbrains.codeWithMe.model.p.d(-6746288451024862015L, key);
              long longValue;
              try {
                longValue = (Long) delayMethod.invoke(null, delayArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              Object[] scheduleArgs = com.jetbrains.codeWithMe.model.p.a(Math.min(Math.max(5000L, longValue),
                900000L), scheduleKey, this);
              Method scheduleMethod = com.jetbrains.codeWithMe.model.p.d(-6738987784801943195L, key);
              try {
                scheduleMethod.invoke(holder, scheduleArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              Object[] iteratorArgs = com.jetbrains.codeWithMe.model.p.d();
              Method iteratorMethod = com.jetbrains.codeWithMe.model.p.d(-6726862526548796295L, key);
              Object cursor;
              try {
                cursor = iteratorMethod.invoke(collection, iteratorArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              Object[] nextArgs = com.jetbrains.codeWithMe.model.p.d();
              Method nextMethod = com.jetbrains.codeWithMe.model.p.d(-6723901356261516866L, key);
              try {
                value = nextMethod.invoke(cursor, nextArgs);
                break resolve;
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            } catch (IllegalArgumentException caught) {
              error = caught;
            }
            throw b(error);
          }
          KZ kz = (KZ) value;
          Object[] resolveArgs = com.jetbrains.codeWithMe.model.p.a(resolveKey);
          Method resolveMethod = com.jetbrains.codeWithMe.model.p.d(-6742321740311541431L, key);
          try {
            value = resolveMethod.invoke(kz, resolveArgs);
          } catch (InvocationTargetException caught) {
            invocationError = caught;
            throw invocationError.getTargetException();
          }
        }
        com.intellij.ide.P.X resolved;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          resolved = (com.intellij.ide.P.X) value;
        } catch (InvocationTargetException caught) {
          invocationError = caught;
          throw invocationError.getTargetException();
        }
        Object[] launchArgs = com.jetbrains.codeWithMe.model.p.a(com.jetbrains.codeWithMe.model.p.c(-6821859864072359537L,
          key).get(this), launchKey, (com.intellij.ide.P.P.I) application -> {
          try {
            long lambdaKey = 5687526927895L;
            Object[] applyArgs = com.jetbrains.codeWithMe.model.p.a(application, resolved, lambdaKey ^ 0xa6e1d935799L, null);
            Method applyMethod = com.jetbrains.codeWithMe.model.p.d(-5780892039406668492L, lambdaKey);
            try {
              applyMethod.invoke(this, applyArgs);
              return;
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
        Method launchMethod = com.jetbrains.codeWithMe.model.p.d(-6764708618170401028L, key);
        try {
          launchMethod.invoke(null, launchArgs);
        } catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
      }
      throw failure;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected final void l(long key) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.p.a(key ^ 0x718441847a55L, false);
      Method method = com.jetbrains.codeWithMe.model.p.d(-7901644200203177545L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected final void i_3(long key) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.p.a(key ^ 0x3d69a2236d05L, true);
      Method method = com.jetbrains.codeWithMe.model.p.d(-8860844794952669465L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void P(long key, boolean flag) {
    com.intellij.ide.P.u[] guards = Q.P();
    try {
      Object future = com.jetbrains.codeWithMe.model.p.c(-1729129891787589412L, key).get(this);
      Object[] getArgs = com.jetbrains.codeWithMe.model.p.a(10L, TimeUnit.MILLISECONDS);
      Method getMethod = com.jetbrains.codeWithMe.model.p.d(-1491619546630689492L, key);
      Object result;
      try {
        result = getMethod.invoke(future, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Project project = (Project) result;
      Project checked;
      try {
        checked = project;
        if (guards != null) {
          if (checked == null) {
            return;
          }
          checked = project;
        }
      } catch (Throwable e) {
        throw b(e);
      }
      if (!checked.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        Application target;
        Object[] callArgs;
        prepared: {
          try {
            target = application;
            callArgs = guards;
            if (key < 0L) {
              break prepared;
            }
            if (callArgs != null) {
              if (target == null) {
                return;
              }
              target = application;
            }
          } catch (Throwable e) {
            throw b(e);
          }
          callArgs = com.jetbrains.codeWithMe.model.p.a((Runnable) () -> {
            try {
              long lambdaKey = 91797391599020L;
              try {
                if (!project.isDisposed()) {
                  Object consumer = com.jetbrains.codeWithMe.model.p.c(-1799553738014516753L, lambdaKey).get(this);
                  Object[] acceptArgs = com.jetbrains.codeWithMe.model.p.a(project, Boolean.valueOf(flag));
                  Method acceptMethod = com.jetbrains.codeWithMe.model.p.d(-1960674674340933875L, lambdaKey);
                  try {
                    acceptMethod.invoke(consumer, acceptArgs);
                  } catch (InvocationTargetException inner) {
                    throw inner.getTargetException();
                  }
                }
                return;
              } catch (IllegalArgumentException caught) {
                throw b(caught);
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, ModalityState.nonModal());
        }
        Method invokeMethod = com.jetbrains.codeWithMe.model.p.d(-1498219514821686506L, key);
        try {
          invokeMethod.invoke(target, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable e) {}
  }

  @Override
  @NotNull
  public Deferred P_19(long key) {
    try {
      long superKey = key ^ 0L;
      long asyncKey = key ^ 0x111898f6c9deL;
      com.intellij.ide.P.u[] guards = Q.P();
      Deferred deferred = super.P_19(superKey);
      IllegalArgumentException error;
      IllegalArgumentException finalError;
      failed: {
        unchanged: {
          boolean booleanValue;
          decided: {
            IllegalArgumentException innerError;
            try {
              Object state = com.jetbrains.codeWithMe.model.p.c(-7455837418240620453L, key).get(this);
              Object[] checkArgs = com.jetbrains.codeWithMe.model.p.d();
              Method checkMethod = com.jetbrains.codeWithMe.model.p.d(-7259140070312459878L, key);
              try {
                booleanValue = (Boolean) checkMethod.invoke(state, checkArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              if (guards == null) {
                break decided;
              }
              if (!booleanValue) {
                break unchanged;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw b(caught);
              } catch (IllegalArgumentException rethrown) {
                innerError = rethrown;
                throw b(innerError);
              }
            }
            try {
              Object state = com.jetbrains.codeWithMe.model.p.c(-7455837418240620453L, key).get(this);
              Object[] secondArgs = com.jetbrains.codeWithMe.model.p.d();
              Method secondMethod = com.jetbrains.codeWithMe.model.p.d(-7222015170039735276L, key);
              try {
                booleanValue = (Boolean) secondMethod.invoke(state, secondArgs);
                break decided;
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            } catch (IllegalArgumentException caught) {
              innerError = caught;
            }
            throw b(innerError);
          }
          try {
            if (booleanValue) {
              break unchanged;
            }
          } catch (IllegalArgumentException caught) {
            error = caught;
            break failed;
          }
          try {
            Object[] asyncArgs = com.jetbrains.codeWithMe.model.p.a(GlobalScope.INSTANCE, deferred,
              (Function<Object, Object>) result -> {
                try {
                  long lambdaKey = 23858839266241L;
                  com.intellij.ide.P.u[] innerGuards = Q.P();
                  Object outcome;
                  handled: {
                    try {
                      outcome = result;
                      if (innerGuards == null) {
                        return outcome;
                      }
                      if (!(outcome instanceof LicensingFacade)) {
                        break handled;
                      }
                    } catch (Throwable caught) {
                      throw b(caught);
                    }
                    try {
                      Object source = com.jetbrains.codeWithMe.model.p.c(-6815928197354032716L, lambdaKey)
                        .get(this);
                      Object[] sourceArgs = com.jetbrains.codeWithMe.model.p.d();
                      Method sourceMethod = com.jetbrains.codeWithMe.model.p.d(-6763006488292968639L, lambdaKey);
                      Object resolvedProject;
                      try {
                        resolvedProject = sourceMethod.invoke(source, sourceArgs);
                      } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                      }
                      Project project = (Project) resolvedProject;
                      Application application = ApplicationManager.getApplication();
                      Object[] runArgs = com.jetbrains.codeWithMe.model.p.a((Runnable) () -> {
                        try {
                          long nestedKey = 56176389875123L;
                          Object consumer = com.jetbrains.codeWithMe.model.p.c(7429146215046723544L, nestedKey)
                            .get(this);
                          Object[] acceptArgs = com.jetbrains.codeWithMe.model.p.a(project,
                            (LicensingFacade) result);
                          Method acceptMethod = com.jetbrains.codeWithMe.model.p.d(7265758306871037714L,
                            nestedKey);
                          try {
                            acceptMethod.invoke(consumer, acceptArgs);
                            return;
                          } catch (InvocationTargetException inner) {
                            throw inner.getTargetException();
                          }
                        } catch (Throwable thrown) {
                          throw sneakyThrow(thrown);
                        }
                      }, ModalityState.any());
                      Method runMethod = com.jetbrains.codeWithMe.model.p.d(-6747146889496919426L, lambdaKey);
                      try {
                        runMethod.invoke(application, runArgs);
                      } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                      }
                    } catch (Throwable ignored) {}
                  }
                  outcome = result;
                  return outcome;
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              }, asyncKey);
            Method asyncMethod = com.jetbrains.codeWithMe.model.p.d(-7221854541529729585L, key);
            Deferred wrapped;
            try {
              wrapped = (Deferred) asyncMethod.invoke(null, asyncArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            if (key > 0L && wrapped == null) {
              Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(5);
              Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-7455740695692835539L, key);
              try {
                reportMethod.invoke(null, reportArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            }
            return wrapped;
          } catch (IllegalArgumentException caught) {
            throw b(caught);
          }
        }
        try {
          try {
            if (deferred != null) {
              return deferred;
            }
          } catch (IllegalArgumentException caught) {
            error = caught;
            break failed;
          }
          Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(4);
          Method reportMethod = com.jetbrains.codeWithMe.model.p.d(-7455740695692835539L, key);
          try {
            reportMethod.invoke(null, reportArgs);
            return deferred;
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        } catch (IllegalArgumentException caught) {
          finalError = caught;
          throw b(finalError);
        }
      }
      try {
        throw b(error);
      } catch (IllegalArgumentException caught) {
        finalError = caught;
      }
      throw b(finalError);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void b_3(long key) {
    try {
      long releaseKey = key ^ 0x34a5fe98a974L;
      long superKey = key ^ 0L;
      try {
        com.jetbrains.codeWithMe.model.p.c(6535318933077007918L, key).setBoolean(this, false);
        Object[] args = com.jetbrains.codeWithMe.model.p.a(com.jetbrains.codeWithMe.model.p.c(6449304309732293416L,
          key).get(this), releaseKey);
        Method method = com.jetbrains.codeWithMe.model.p.d(6474891668035678077L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        super.b_3(superKey);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws the failure for a null parameter (IllegalArgumentException) or a null result (IllegalStateException).
  private static void K(int index) {
    try {
      long key = 119300287230567L;
      com.intellij.ide.P.u[] guards = Q.P();
      String format;
      formatChosen: {
        try {
          switch (index) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              format = c(1019331390 + (char) -29213, 1019331390 + 25893, (int) key);
              break formatChosen;
          }
        } catch (IllegalArgumentException caught) {
          throw b(caught);
        }
        format = c(1019331390 + (char) -29214, 1019331390 + (char) -22870, (int) key);
      }
      int argCount;
      sizeChosen: {
        IllegalArgumentException error;
        try {
          argCount = index;
          if (guards == null) {
            break sizeChosen;
          }
          switch (argCount) {
            case 1:
            case 2:
            case 4:
            case 5:
              argCount = 2;
              break sizeChosen;
            default:
              break;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw b(caught);
          } catch (IllegalArgumentException rethrown) {
            error = rethrown;
            throw b(error);
          }
        }
        try {
          argCount = 3;
          break sizeChosen;
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw b(error);
      }
      Object[] args;
      firstArgDone: {
        IllegalArgumentException error;
        indexThree: {
          IllegalArgumentException outerError;
          rethrowOuter: {
            returnValues: {
              IllegalArgumentException innerError;
              rethrowInner: {
                try {
                  args = new Object[argCount];
                  if (guards == null) {
                    break firstArgDone;
                  }
                  switch (index) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                      break returnValues;
                    case 3:
                      break indexThree;
                    default:
                      break;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw b(caught);
                  } catch (IllegalArgumentException rethrown) {
                    innerError = rethrown;
                    break rethrowInner;
                  }
                }
                try {
                  try {
                    args[0] = c(1019331390 + (char) -29207, -1019331390 + -(char) -26360, (int) key);
                    if (guards == null) {
                      break returnValues;
                    }
                    break firstArgDone;
                  } catch (IllegalArgumentException caught) {
                    innerError = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  outerError = caught;
                  break rethrowOuter;
                }
              }
              try {
                throw b(innerError);
              } catch (IllegalArgumentException caught) {
                outerError = caught;
                break rethrowOuter;
              }
            }
            try {
              try {
                args[0] = c(1019331390 + (char) -29208, 1019331390 + 31113, (int) key);
                if (guards == null) {
                  break indexThree;
                }
                break firstArgDone;
              } catch (IllegalArgumentException caught) {
                outerError = caught;
              }
            } catch (IllegalArgumentException caught) {
              error = caught;
              throw b(error);
            }
          }
          try {
            throw b(outerError);
          } catch (IllegalArgumentException caught) {
            error = caught;
            throw b(error);
          }
        }
        try {
          args[0] = c(1019331390 + (char) -29209, 1019331390 + 20203, (int) key);
          break firstArgDone;
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw b(error);
      }
      secondArgDone: {
        IllegalArgumentException error;
        indexFourOrFive: {
          IllegalArgumentException outerError;
          rethrowOuter: {
            indexTwo: {
              IllegalArgumentException innerError;
              rethrowInner: {
                try {
                  switch (index) {
                    case 1:
                      break;
                    case 2:
                      break indexTwo;
                    case 4:
                    case 5:
                      break indexFourOrFive;
                    default:
                      args[1] = c(1019331390 + (char) -29210, 1019331390 + 27468, (int) key);
                      if (guards == null) {
                        break;
                      }
                      break secondArgDone;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw b(caught);
                  } catch (IllegalArgumentException rethrown) {
                    innerError = rethrown;
                    break rethrowInner;
                  }
                }
                try {
                  try {
                    args[1] = c(1019331390 + (char) -29203, 1019331390 + 19147, (int) key);
                    if (guards == null) {
                      break indexTwo;
                    }
                    break secondArgDone;
                  } catch (IllegalArgumentException caught) {
                    innerError = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  outerError = caught;
                  break rethrowOuter;
                }
              }
              try {
                throw b(innerError);
              } catch (IllegalArgumentException caught) {
                outerError = caught;
                break rethrowOuter;
              }
            }
            try {
              try {
                args[1] = c(1019331390 + (char) -29204, -1019331390 - 22027, (int) key);
                if (guards == null) {
                  break indexFourOrFive;
                }
                break secondArgDone;
              } catch (IllegalArgumentException caught) {
                outerError = caught;
              }
            } catch (IllegalArgumentException caught) {
              error = caught;
              throw b(error);
            }
          }
          try {
            throw b(outerError);
          } catch (IllegalArgumentException caught) {
            error = caught;
            throw b(error);
          }
        }
        try {
          args[1] = c(1019331390 + (char) -29205, 1019331390 + 16991, (int) key);
          break secondArgDone;
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw b(error);
      }
      thirdArgDone: {
        IllegalArgumentException error;
        indexThree: {
          IllegalArgumentException outerError;
          rethrowInner: {
            try {
              switch (index) {
                case 1:
                case 2:
                case 4:
                case 5:
                  break;
                case 3:
                  break indexThree;
                default:
                  args[2] = c(1019331390 + (char) -29206, -1019331390 + -(char) -24228, (int) key);
                  if (guards == null) {
                    break;
                  }
                  break thirdArgDone;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw b(caught);
              } catch (IllegalArgumentException rethrown) {
                outerError = rethrown;
                break rethrowInner;
              }
            }
            try {
              try {
                if (guards == null) {
                  break indexThree;
                }
                break thirdArgDone;
              } catch (IllegalArgumentException caught) {
                outerError = caught;
              }
            } catch (IllegalArgumentException caught) {
              error = caught;
              throw b(error);
            }
          }
          try {
            throw b(outerError);
          } catch (IllegalArgumentException caught) {
            error = caught;
            throw b(error);
          }
        }
        try {
          args[2] = c(1019331390 + (char) -29199, 1019331390 + (char) -17868, (int) key);
          break thirdArgDone;
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw b(error);
      }
      RuntimeException failure;
      exceptionChosen: {
        String message;
        try {
          message = String.format(format, args);
          switch (index) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              failure = new IllegalArgumentException(message);
              break exceptionChosen;
          }
        } catch (IllegalArgumentException caught) {
          throw b(caught);
        }
        failure = new IllegalStateException(message);
      }
      throw failure;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Throwable b(Throwable e) {
    return e;
  }

  private static final String[] h;
  private static final String[] j;

  // Decodes the string at the slot chosen by the arguments and caches it in j.
  private static String c(int slotSeed, int keySeed, int key) {
    int slot = (slotSeed ^ key ^ 0xffffa344) & 0xffff;
    if (j[slot] == null) {
      char[] unitByte = h[slot].toCharArray();
      int midBurst;
      switch (unitByte[0] & 0xff) {
        case 0:
          midBurst = 252;
          break;
        case 1:
          midBurst = 139;
          break;
        case 2:
          midBurst = 235;
          break;
        case 3:
          midBurst = 100;
          break;
        case 4:
          midBurst = 65;
          break;
        case 5:
          midBurst = 24;
          break;
        case 6:
          midBurst = 194;
          break;
        case 7:
          midBurst = 145;
          break;
        case 8:
          midBurst = 175;
          break;
        case 9:
          midBurst = 141;
          break;
        case 10:
          midBurst = 126;
          break;
        case 11:
          midBurst = 236;
          break;
        case 12:
          midBurst = 91;
          break;
        case 13:
          midBurst = 72;
          break;
        case 14:
          midBurst = 232;
          break;
        case 15:
          midBurst = 81;
          break;
        case 16:
          midBurst = 208;
          break;
        case 17:
          midBurst = 104;
          break;
        case 18:
          midBurst = 85;
          break;
        case 19:
          midBurst = 198;
          break;
        case 20:
          midBurst = 48;
          break;
        case 21:
          midBurst = 168;
          break;
        case 22:
          midBurst = 31;
          break;
        case 23:
          midBurst = 36;
          break;
        case 24:
          midBurst = 96;
          break;
        case 25:
          midBurst = 165;
          break;
        case 26:
          midBurst = 160;
          break;
        case 27:
          midBurst = 205;
          break;
        case 28:
          midBurst = 226;
          break;
        case 29:
          midBurst = 224;
          break;
        case 30:
          midBurst = 30;
          break;
        case 31:
          midBurst = 50;
          break;
        case 32:
          midBurst = 222;
          break;
        case 33:
          midBurst = 237;
          break;
        case 34:
          midBurst = 185;
          break;
        case 35:
          midBurst = 82;
          break;
        case 36:
          midBurst = 38;
          break;
        case 37:
          midBurst = 190;
          break;
        case 38:
          midBurst = 255;
          break;
        case 39:
          midBurst = 28;
          break;
        case 40:
          midBurst = 0;
          break;
        case 41:
          midBurst = 109;
          break;
        case 42:
          midBurst = 176;
          break;
        case 43:
          midBurst = 66;
          break;
        case 44:
          midBurst = 39;
          break;
        case 45:
          midBurst = 107;
          break;
        case 46:
          midBurst = 17;
          break;
        case 47:
          midBurst = 29;
          break;
        case 48:
          midBurst = 127;
          break;
        case 49:
          midBurst = 215;
          break;
        case 50:
          midBurst = 137;
          break;
        case 51:
          midBurst = 25;
          break;
        case 52:
          midBurst = 73;
          break;
        case 53:
          midBurst = 75;
          break;
        case 54:
          midBurst = 228;
          break;
        case 55:
          midBurst = 62;
          break;
        case 56:
          midBurst = 108;
          break;
        case 57:
          midBurst = 149;
          break;
        case 58:
          midBurst = 7;
          break;
        case 59:
          midBurst = 3;
          break;
        case 60:
          midBurst = 46;
          break;
        case 61:
          midBurst = 116;
          break;
        case 62:
          midBurst = 68;
          break;
        case 63:
          midBurst = 178;
          break;
        case 64:
          midBurst = 123;
          break;
        case 65:
          midBurst = 35;
          break;
        case 66:
          midBurst = 64;
          break;
        case 67:
          midBurst = 148;
          break;
        case 68:
          midBurst = 78;
          break;
        case 69:
          midBurst = 195;
          break;
        case 70:
          midBurst = 102;
          break;
        case 71:
          midBurst = 223;
          break;
        case 72:
          midBurst = 192;
          break;
        case 73:
          midBurst = 242;
          break;
        case 74:
          midBurst = 10;
          break;
        case 75:
          midBurst = 80;
          break;
        case 76:
          midBurst = 113;
          break;
        case 77:
          midBurst = 210;
          break;
        case 78:
          midBurst = 243;
          break;
        case 79:
          midBurst = 193;
          break;
        case 80:
          midBurst = 6;
          break;
        case 81:
          midBurst = 18;
          break;
        case 82:
          midBurst = 241;
          break;
        case 83:
          midBurst = 41;
          break;
        case 84:
          midBurst = 55;
          break;
        case 85:
          midBurst = 212;
          break;
        case 86:
          midBurst = 117;
          break;
        case 87:
          midBurst = 111;
          break;
        case 88:
          midBurst = 97;
          break;
        case 89:
          midBurst = 22;
          break;
        case 90:
          midBurst = 92;
          break;
        case 91:
          midBurst = 77;
          break;
        case 92:
          midBurst = 199;
          break;
        case 93:
          midBurst = 60;
          break;
        case 94:
          midBurst = 156;
          break;
        case 95:
          midBurst = 120;
          break;
        case 96:
          midBurst = 86;
          break;
        case 97:
          midBurst = 251;
          break;
        case 98:
          midBurst = 170;
          break;
        case 99:
          midBurst = 121;
          break;
        case 100:
          midBurst = 79;
          break;
        case 101:
          midBurst = 238;
          break;
        case 102:
          midBurst = 114;
          break;
        case 103:
          midBurst = 115;
          break;
        case 104:
          midBurst = 1;
          break;
        case 105:
          midBurst = 61;
          break;
        case 106:
          midBurst = 214;
          break;
        case 107:
          midBurst = 135;
          break;
        case 108:
          midBurst = 103;
          break;
        case 109:
          midBurst = 26;
          break;
        case 110:
          midBurst = 138;
          break;
        case 111:
          midBurst = 51;
          break;
        case 112:
          midBurst = 246;
          break;
        case 113:
          midBurst = 133;
          break;
        case 114:
          midBurst = 94;
          break;
        case 115:
          midBurst = 187;
          break;
        case 116:
          midBurst = 84;
          break;
        case 117:
          midBurst = 5;
          break;
        case 118:
          midBurst = 142;
          break;
        case 119:
          midBurst = 196;
          break;
        case 120:
          midBurst = 136;
          break;
        case 121:
          midBurst = 52;
          break;
        case 122:
          midBurst = 179;
          break;
        case 123:
          midBurst = 164;
          break;
        case 124:
          midBurst = 184;
          break;
        case 125:
          midBurst = 250;
          break;
        case 126:
          midBurst = 201;
          break;
        case 127:
          midBurst = 53;
          break;
        case 128:
          midBurst = 106;
          break;
        case 129:
          midBurst = 206;
          break;
        case 130:
          midBurst = 220;
          break;
        case 131:
          midBurst = 247;
          break;
        case 132:
          midBurst = 87;
          break;
        case 133:
          midBurst = 203;
          break;
        case 134:
          midBurst = 129;
          break;
        case 135:
          midBurst = 245;
          break;
        case 136:
          midBurst = 71;
          break;
        case 137:
          midBurst = 9;
          break;
        case 138:
          midBurst = 43;
          break;
        case 139:
          midBurst = 11;
          break;
        case 140:
          midBurst = 45;
          break;
        case 141:
          midBurst = 49;
          break;
        case 142:
          midBurst = 207;
          break;
        case 143:
          midBurst = 16;
          break;
        case 144:
          midBurst = 151;
          break;
        case 145:
          midBurst = 105;
          break;
        case 146:
          midBurst = 110;
          break;
        case 147:
          midBurst = 230;
          break;
        case 148:
          midBurst = 33;
          break;
        case 149:
          midBurst = 240;
          break;
        case 150:
          midBurst = 124;
          break;
        case 151:
          midBurst = 234;
          break;
        case 152:
          midBurst = 147;
          break;
        case 153:
          midBurst = 191;
          break;
        case 154:
          midBurst = 249;
          break;
        case 155:
          midBurst = 37;
          break;
        case 156:
          midBurst = 169;
          break;
        case 157:
          midBurst = 34;
          break;
        case 158:
          midBurst = 158;
          break;
        case 159:
          midBurst = 157;
          break;
        case 160:
          midBurst = 254;
          break;
        case 161:
          midBurst = 233;
          break;
        case 162:
          midBurst = 13;
          break;
        case 163:
          midBurst = 8;
          break;
        case 164:
          midBurst = 14;
          break;
        case 165:
          midBurst = 101;
          break;
        case 166:
          midBurst = 54;
          break;
        case 167:
          midBurst = 253;
          break;
        case 168:
          midBurst = 20;
          break;
        case 169:
          midBurst = 182;
          break;
        case 170:
          midBurst = 153;
          break;
        case 171:
          midBurst = 63;
          break;
        case 172:
          midBurst = 40;
          break;
        case 173:
          midBurst = 244;
          break;
        case 174:
          midBurst = 167;
          break;
        case 175:
          midBurst = 112;
          break;
        case 176:
          midBurst = 2;
          break;
        case 177:
          midBurst = 132;
          break;
        case 178:
          midBurst = 173;
          break;
        case 179:
          midBurst = 32;
          break;
        case 180:
          midBurst = 56;
          break;
        case 181:
          midBurst = 19;
          break;
        case 182:
          midBurst = 122;
          break;
        case 183:
          midBurst = 163;
          break;
        case 184:
          midBurst = 23;
          break;
        case 185:
          midBurst = 90;
          break;
        case 186:
          midBurst = 217;
          break;
        case 187:
          midBurst = 131;
          break;
        case 188:
          midBurst = 218;
          break;
        case 189:
          midBurst = 159;
          break;
        case 190:
          midBurst = 161;
          break;
        case 191:
          midBurst = 70;
          break;
        case 192:
          midBurst = 128;
          break;
        case 193:
          midBurst = 59;
          break;
        case 194:
          midBurst = 183;
          break;
        case 195:
          midBurst = 144;
          break;
        case 196:
          midBurst = 150;
          break;
        case 197:
          midBurst = 98;
          break;
        case 198:
          midBurst = 76;
          break;
        case 199:
          midBurst = 166;
          break;
        case 200:
          midBurst = 219;
          break;
        case 201:
          midBurst = 134;
          break;
        case 202:
          midBurst = 200;
          break;
        case 203:
          midBurst = 93;
          break;
        case 204:
          midBurst = 69;
          break;
        case 205:
          midBurst = 58;
          break;
        case 206:
          midBurst = 231;
          break;
        case 207:
          midBurst = 209;
          break;
        case 208:
          midBurst = 155;
          break;
        case 209:
          midBurst = 189;
          break;
        case 210:
          midBurst = 89;
          break;
        case 211:
          midBurst = 186;
          break;
        case 212:
          midBurst = 174;
          break;
        case 213:
          midBurst = 211;
          break;
        case 214:
          midBurst = 213;
          break;
        case 215:
          midBurst = 197;
          break;
        case 216:
          midBurst = 140;
          break;
        case 217:
          midBurst = 44;
          break;
        case 218:
          midBurst = 152;
          break;
        case 219:
          midBurst = 229;
          break;
        case 220:
          midBurst = 4;
          break;
        case 221:
          midBurst = 125;
          break;
        case 222:
          midBurst = 239;
          break;
        case 223:
          midBurst = 83;
          break;
        case 224:
          midBurst = 177;
          break;
        case 225:
          midBurst = 171;
          break;
        case 226:
          midBurst = 99;
          break;
        case 227:
          midBurst = 74;
          break;
        case 228:
          midBurst = 88;
          break;
        case 229:
          midBurst = 15;
          break;
        case 230:
          midBurst = 130;
          break;
        case 231:
          midBurst = 181;
          break;
        case 232:
          midBurst = 154;
          break;
        case 233:
          midBurst = 146;
          break;
        case 234:
          midBurst = 248;
          break;
        case 235:
          midBurst = 118;
          break;
        case 236:
          midBurst = 225;
          break;
        case 237:
          midBurst = 67;
          break;
        case 238:
          midBurst = 27;
          break;
        case 239:
          midBurst = 180;
          break;
        case 240:
          midBurst = 221;
          break;
        case 241:
          midBurst = 204;
          break;
        case 242:
          midBurst = 95;
          break;
        case 243:
          midBurst = 162;
          break;
        case 244:
          midBurst = 47;
          break;
        case 245:
          midBurst = 42;
          break;
        case 246:
          midBurst = 172;
          break;
        case 247:
          midBurst = 188;
          break;
        case 248:
          midBurst = 227;
          break;
        case 249:
          midBurst = 12;
          break;
        case 250:
          midBurst = 57;
          break;
        case 251:
          midBurst = 21;
          break;
        case 252:
          midBurst = 119;
          break;
        case 253:
          midBurst = 202;
          break;
        case 254:
          midBurst = 216;
          break;
        default:
          midBurst = 143;
          break;
      }

      int temp;
      int unitByteOne = ((temp = keySeed ^ key) & 0xff) - midBurst;
      if (unitByteOne < 0) {
        unitByteOne += 256;
      }

      int unitByteThree = ((temp & 0xffff) >>> 8) - midBurst;
      if (unitByteThree < 0) {
        unitByteThree += 256;
      }

      for (int byteAmount = 0; byteAmount < unitByte.length; byteAmount++) {
        int parity = byteAmount % 2;
        int byteIndex = byteAmount;
        char original = unitByte[byteIndex];
        if (parity == 0) {
          unitByte[byteIndex] = (char) (original ^ unitByteOne);
          unitByteOne = ((unitByteOne >>> 3 | unitByteOne << 5) ^ unitByte[byteAmount]) & 0xff;
        } else {
          unitByte[byteIndex] = (char) (original ^ unitByteThree);
          unitByteThree = ((unitByteThree >>> 3 | unitByteThree << 5) ^ unitByte[byteAmount]) & 0xff;
        }
      }

      j[slot] = new String(unitByte).intern();
    }

    return j[slot];
  }

  // Decodes the encoded string table into h and prepares the cache j.
  static {
    String[] decoded = new String[13];
    int count = 0;
    String encoded = "";
    int encodedLength = ""
      .length();
    char chunkLength = '\u0015';
    int offset = -1;
    chunks:
    while (true) {
      int salt = 82;
      offset++;
      String chunk = encoded.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int step = salt;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (limit <= index) {
              String value = new String(buffer).intern();
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(offset);
                    break;
                  }
                  h = decoded;
                  j = new String[13];
                  break chunks;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(offset);
                    continue chunks;
                  }
                  encoded = "";
                  encodedLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              salt = 122;
              offset++;
              chunk = encoded.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int mixSalt = step;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] output = target;
            int outputIndex = position;
            int mixValue = mixSalt;
            char original = target[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 3;
                break;
              case 1:
                mask = 106;
                break;
              case 2:
                mask = 79;
                break;
              case 3:
                mask = 11;
                break;
              case 4:
                mask = 93;
                break;
              case 5:
                mask = 48;
                break;
              default:
                mask = 82;
                break;
            }
            output[outputIndex] = (char) (original ^ (mixValue ^ mask));
            index++;
            if (step != 0) {
              checkEnd = 1;
              break;
            }
            mixSalt = step;
            target = buffer;
            position = step;
          }
        }
      }
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
