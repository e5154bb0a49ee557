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
public class LongAdapter implements w<Long>, o_2<Long> {

  public LongAdapter(EmptyStub stub) {
  }

  @Override
  public p b(Long src, Type typeOfSrc,
                                     v context) {
    return new u(src);
  }

  @Override
  public Long a(p json, Type typeOfT, n_2 context) throws t {
    // A failure while reading the string form is ignored, and the element goes on to long parsing.
    try {
      String stringValue = json.e();
      // "" and "null" give 0L; "9000000000" gives 9000000000.
      if ("".equals(stringValue) || "null".equals(stringValue)) {
        return 0L;
      }
    } catch (Exception e) {
    }
    return json.d();
  }
}
