package app.network.codec;

import d.f.e.n_2;
import d.f.e.o_2;
import d.f.e.p;
import d.f.e.t;
import d.f.e.u;
import d.f.e.v;
import d.f.e.w;

import java.lang.reflect.Type;

/**
 * Reads primitives as their string value and any other element as its JSON text.
 */
public class StringAdapter implements w<String> , o_2<String>  {

  public StringAdapter(EmptyStub stub) {
  }

  @Override
  public p b(String src, Type typeOfSrc,
                                     v context) {
    // The string is wrapped in u without any change.
    return new u(src);
  }

  @Override
  public String a(p json, Type typeOfT, n_2 context) throws t {
    // Anything that is not a u, such as an object or array, comes back as its text.
    return ((json instanceof u) ? json.e() : json.toString());
  }
}
