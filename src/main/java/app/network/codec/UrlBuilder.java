/*
 * Parses a URL string with OkHttp and appends query parameters, honouring each argument's encoded
 * flag; a null or empty list returns the parsed URL unchanged.
 */
package app.network.codec;

import java.util.List;
import java.util.regex.Pattern;

import app.network.param.QueryParam;
import okhttp3.HttpUrl;

public class UrlBuilder {
  /**
   * Matches a whole path made of one or two dot segments, literal or percent-encoded, optionally
   * between slashes, such as "a/../b" or "%2e".
   */
  public static final Pattern DOT_SEGMENTS_PATTERN = Pattern.compile("(.*/)?(\\.|%2e|%2E){1,2}(/.*)?");

  public static HttpUrl buildUrl(final String url, final List<QueryParam> queryArgs, final List<QueryParam> encodedQueryArgs) {
    HttpUrl httpUrl = HttpUrl.get(url);

    if (queryArgs != null && queryArgs.size() != 0) {

      // Appends each argument to the query: encoded ones keep their escapes, plain ones get escaped.
      HttpUrl.Builder newBuilder = httpUrl.newBuilder();
      for (QueryParam arg : queryArgs) {
          String name = arg.name;
          Object valueObj = arg.value;
          String value = valueObj == null ? null : valueObj.toString();
        if (arg.encoded) {
            newBuilder.addEncodedQueryParameter(name, value);
        } else {
            newBuilder.addQueryParameter(name, value);
          }
      }
      httpUrl = newBuilder.build();
    }


    return httpUrl;
  }
}
