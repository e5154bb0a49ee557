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
 * Reads empty and "null" strings as 0.
 */
public class IntegerAdapter implements w<Integer> , o_2<Integer>  {

  public IntegerAdapter(EmptyStub stub) {
  }

  @Override
  public p b(Integer src, Type typeOfSrc,
                                     v context) {
    return new u(src);
  }

  @Override
  public Integer a(p json, Type typeOfT, n_2 context) throws t {
    // A failure while reading the string form is ignored, and the element goes on to integer
    // parsing.
    try {
      String stringValue = json.e();
      // "" and "null" give 0; "42" gives 42.
      if ("".equals(stringValue) || "null".equals(stringValue)) {
        return 0;
      }
    } catch (Exception e) {
    }
    return json.b();
  }
}
