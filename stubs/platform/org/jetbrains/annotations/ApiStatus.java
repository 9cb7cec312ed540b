// Stand-in for the IDE platform.
package org.jetbrains.annotations;

public final class ApiStatus {
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
  public @interface Internal {
  }
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
  public @interface ScheduledForRemoval {
    String inVersion() default "";
  }
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
  public @interface Experimental {
  }
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
  public @interface Obsolete {
  }
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
  public @interface OverrideOnly {
  }
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
  public @interface NonExtendable {
  }
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
  public @interface AvailableSince {
    String value() default "";
  }
}
