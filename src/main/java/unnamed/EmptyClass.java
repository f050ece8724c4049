/*
 * Defines a public class whose empty body leaves only Java's implicit no-argument constructor.
 */
package unnamed;

public class EmptyClass {}
