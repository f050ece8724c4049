/*
 * Gives each MemberFilter.Status ordinal a case number from 1 to 4 so a switch on the status can
 * branch by a dense int index.
 */
package app.runtime.reflection.internal.impl.builtins.jvm;

public final class ListPolicyMap {
  /**
   * Indexing by ordinal() means reordering the enum constants needs no edit here, because the
   * slots are filled from the current order at class load.
   */
  public static final int[] $SwitchMap$app$runtime$reflection$internal$impl$builtins$jvm$MemberFilter$Status = new int[MemberFilter.Status.values().length];

  static {
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$jvm$MemberFilter$Status[MemberFilter.Status.BLACK_LIST.ordinal()] = 1;
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$jvm$MemberFilter$Status[MemberFilter.Status.NOT_CONSIDERED.ordinal()] = 2;
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$jvm$MemberFilter$Status[MemberFilter.Status.DROP.ordinal()] = 3;
    $SwitchMap$app$runtime$reflection$internal$impl$builtins$jvm$MemberFilter$Status[MemberFilter.Status.WHITE_LIST.ordinal()] = 4;
  }
}
