package app.network.codec;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.network.param.QueryParam;
import l.z;

public class UrlBuilder {
  public static final Pattern DOT_SEGMENTS_PATTERN = Pattern.compile("(.*/)?(\\.|%2e|%2E){1,2}(/.*)?");

  public static z buildUrl(final String url, final List<QueryParam> queryArgs, final List<QueryParam> encodedQueryArgs) {
    z.a builder = new z.a();
    builder.d(null, url);
    z httpUrl = builder.a();

    // A null or empty argument list returns the parsed URL without rebuilding it.
    if (queryArgs != null && queryArgs.size() != 0) {

      // Appends each argument to the query: encoded ones keep their escapes, plain ones get escaped.
      z.a newBuilder = httpUrl.f();
      for (QueryParam arg : queryArgs) {
          String name = arg.name;
          Object valueObj = arg.value;
          // A null value still adds a null entry, so the list stays in name, value pairs.
          String value = valueObj == null ? null : valueObj.toString();
        if (arg.encoded) {
            // The query list is created lazily on the first argument.
            if (newBuilder.h == null) {
                newBuilder.h = new ArrayList<>();
            }
            List<String> queryList = newBuilder.h;
            z.b companion = z.b_3;
            // Encoded arguments keep existing escapes, so "a%20b" stays as given instead of
            // becoming "a%2520b".
            queryList.add(z.b.a(companion, name, 0, 0, " \"'<>#&=", true, false, true, false, null, 211));
            List<String> queryListForValue = newBuilder.h;
            queryListForValue.add(value != null ? z.b.a(companion, value, 0, 0, " \"'<>#&=", true, false, true, false, null, 211) : null);
        } else {
            if (newBuilder.h == null) {
                newBuilder.h = new ArrayList<>();
            }
            List<String> list = newBuilder.h;
            z.b companion = z.b_3;
            // Plain arguments escape a wider character set, including '/', '?' and '@'.
            list.add(z.b.a(companion, name, 0, 0, " !\"#$&'(),/:;<=>?@[]\\^`{|}~", false, false, true, false, null, 219));
            List<String> listForValue = newBuilder.h;
            listForValue.add(value != null ? z.b.a(companion, value, 0, 0, " !\"#$&'(),/:;<=>?@[]\\^`{|}~", false, false, true, false, null, 219) : null);
          }
      }
      // The URL is rebuilt once, after every pair has been appended.
      httpUrl = newBuilder.a();
    }


    return httpUrl;
  }
}
