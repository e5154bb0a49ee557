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
public class DoubleAdapter implements w<Double>, o_2<Double> {

  public DoubleAdapter(EmptyStub stub) {
  }

  @Override
  public p b(Double src, Type typeOfSrc,
                                     v context) {
    return new u(src);
  }

  @Override
  public Double a(p json, Type typeOfT, n_2 context) throws t {
    // Any exception while reading the string form is swallowed, and numeric parsing runs instead.
    try {
      String stringValue = json.e();
      // "" and the text "null" both give 0.0; "3.5" gives 3.5.
      if ("".equals(stringValue) || "null".equals(stringValue)) {
        return 0.0;
      }
    } catch (Exception e) {
    }

    return json.a();
  }
}
