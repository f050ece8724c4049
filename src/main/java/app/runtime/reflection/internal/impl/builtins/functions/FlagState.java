/*
 * Maps each FunctionClass.Kind ordinal to a case number so a switch can branch on it; only
 * Function and SuspendFunction get nonzero entries.
 */
package app.runtime.reflection.internal.impl.builtins.functions;

public final class FlagState {
  public static final int[] $SwitchMap$app$runtime$reflection$internal$impl$builtins$functions$FunctionClass$Kind = new int[FunctionClass.Kind.values().length];

  static {
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$functions$FunctionClass$Kind[FunctionClass.Kind.Function.ordinal()] = 1;
    // Any kind not set here keeps Java's default 0.
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$functions$FunctionClass$Kind[FunctionClass.Kind.SuspendFunction.ordinal()] = 2;
  }
}
