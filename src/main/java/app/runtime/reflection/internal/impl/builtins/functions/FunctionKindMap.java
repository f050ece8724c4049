/*
 * Turns FunctionClass.Kind ordinals into case numbers 1 through 4 for a switch over the four kinds
 * set below; the table is filled once, when the class initializes.
 */
package app.runtime.reflection.internal.impl.builtins.functions;

public final class FunctionKindMap {
  /**
   * Sized by the enum's constant count, so every ordinal is a valid index, and any slot left unset
   * stays 0.
   */
  public static final int[] $SwitchMap$app$runtime$reflection$internal$impl$builtins$functions$FunctionClass$Kind = new int[FunctionClass.Kind.values().length];

  static {
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$functions$FunctionClass$Kind[FunctionClass.Kind.Function.ordinal()] = 1;
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$functions$FunctionClass$Kind[FunctionClass.Kind.KFunction.ordinal()] = 2;
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$functions$FunctionClass$Kind[FunctionClass.Kind.SuspendFunction.ordinal()] = 3;
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$functions$FunctionClass$Kind[FunctionClass.Kind.KSuspendFunction.ordinal()] = 4;
  }
}
