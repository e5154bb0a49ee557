/*
 * Memberless type that each codec adapter's constructor takes and ignores.
 */
package app.network.codec;

public class EmptyStub {
}
