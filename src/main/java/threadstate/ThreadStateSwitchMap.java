package threadstate;

/**
 * ThreadStateSwitchMap maps the thread state constants to the case
 * indices used by switch statements on that enum.
 */
public final class ThreadStateSwitchMap
{
   /**
    * Sized to every constant, so any state not set below stays 0, which no case index uses.
    */
   public static final int[] stateMap = new int[ThreadInfo.State.values().length];

   static {
	   stateMap[ThreadInfo.State.PARKING.ordinal()] = 1;
	   stateMap[ThreadInfo.State.BLOCKING.ordinal()] = 2;
	   stateMap[ThreadInfo.State.CPU_ACQUIRED.ordinal()] = 3;
	   stateMap[ThreadInfo.State.DORMANT.ordinal()] = 4;
	   stateMap[ThreadInfo.State.TERMINATED.ordinal()] = 5;
   }
}
