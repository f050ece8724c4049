/*
 * Declares a five-value thread state enum and nothing else.
 */
package threadstate;

public final class ThreadInfo {
  public enum State { PARKING, BLOCKING, CPU_ACQUIRED, DORMANT, TERMINATED }
}
