/*
 * Immutable holder for one query argument. The value may be any object, and all three fields are
 * set only by the constructor.
 */
package app.network.param;

/**
 * One query argument of a request: its name, its value (null adds a name without a value) and
 * whether the two are already percent-encoded.
 */
public class QueryParam {
  public final String name;
  public final Object value;
  public final boolean encoded;

  public QueryParam(String name, Object value, boolean encoded) {
    this.name = name;
    this.value = value;
    this.encoded = encoded;
  }
}
