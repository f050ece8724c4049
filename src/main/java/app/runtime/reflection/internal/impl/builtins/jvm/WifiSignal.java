/*
 * Maps BuiltInsProvider.Source ordinals to case numbers 1 to 3, one for each source set below, so
 * a switch on the source can pick its branch.
 */
package app.runtime.reflection.internal.impl.builtins.jvm;

public final class WifiSignal {
  public static final int[] $SwitchMap$app$runtime$reflection$internal$impl$builtins$jvm$BuiltInsProvider$Source = new int[BuiltInsProvider.Source.values().length];

  static {
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$jvm$BuiltInsProvider$Source[BuiltInsProvider.Source.FROM_DEPENDENCIES.ordinal()] = 1;
    // For example, FROM_CLASS_LOADER's slot gets 2, whatever its ordinal is.
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$jvm$BuiltInsProvider$Source[BuiltInsProvider.Source.FROM_CLASS_LOADER.ordinal()] = 2;
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$jvm$BuiltInsProvider$Source[BuiltInsProvider.Source.FALLBACK.ordinal()] = 3;
  }
}
