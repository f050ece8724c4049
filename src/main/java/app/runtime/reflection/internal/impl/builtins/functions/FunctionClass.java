/*
 * Declares a nested enum Kind with four constants; the outer class has no other members.
 */
package app.runtime.reflection.internal.impl.builtins.functions;

public final class FunctionClass {
  public enum Kind { Function, KFunction, SuspendFunction, KSuspendFunction }
}
