/*
 * Declares a nested enum Source with three constants; the outer class has no other members.
 */
package app.runtime.reflection.internal.impl.builtins.jvm;

public final class BuiltInsProvider {
  public enum Source { FROM_DEPENDENCIES, FROM_CLASS_LOADER, FALLBACK }
}
