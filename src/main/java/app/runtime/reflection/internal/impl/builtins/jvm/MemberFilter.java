/*
 * Declares a nested enum Status with four constants; the outer class has no other members.
 */
package app.runtime.reflection.internal.impl.builtins.jvm;

public final class MemberFilter {
  public enum Status { BLACK_LIST, NOT_CONSIDERED, DROP, WHITE_LIST }
}
