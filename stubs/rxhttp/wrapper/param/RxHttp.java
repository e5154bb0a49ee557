// Stand-in for RxHttp's request builder: a GET whose URL the app's own UrlBuilder builds from the
// added query arguments; it is sent through OkHttp by the `toStr()` extension in package rxhttp.
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network.codec.UrlBuilder;
import app.network.param.QueryParam;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RxHttp {
  private static final OkHttpClient CLIENT = new OkHttpClient();
  private final String url;
  private final List<QueryParam> queryArgs = new ArrayList<>();

  private RxHttp(String url) {
    this.url = url;
  }

  public static RxHttp get(String url) {
    return new RxHttp(url);
  }

  public RxHttp addQuery(String name, Object value) {
    queryArgs.add(new QueryParam(name, value, false));
    return this;
  }

  public OkHttpClient getOkHttpClient() {
    return CLIENT;
  }

  public Request buildRequest() {
    return new Request.Builder()
        .url(UrlBuilder.buildUrl(url, queryArgs, Collections.<QueryParam>emptyList()))
        .get()
        .build();
  }
}
