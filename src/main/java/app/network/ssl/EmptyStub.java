/*
 * Type with no fields, methods or declared constructors; instances carry no state.
 */
package app.network.ssl;

public class EmptyStub {
}
