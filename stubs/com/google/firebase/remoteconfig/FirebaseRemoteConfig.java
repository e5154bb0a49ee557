// Stand-in for Firebase Remote Config: there is no server, so each value is the default the app
// set (from an XML resource in Firebase's defaultsMap format), or "" when there is none.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
  private final Map<String, String> defaults = new ConcurrentHashMap<>();

  public static FirebaseRemoteConfig getInstance() {
    return INSTANCE;
  }

  public String getString(String key) {
    String value = defaults.get(key);
    return value == null ? "" : value;
  }

  /**
   * Reads {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>} from the
   * XML resource through the initialized FirebaseApp's context.
   */
  public void setDefaultsAsync(int resourceId) {
    // Parses on the calling thread, throws on a bad resource and returns nothing; Firebase's
    // setDefaultsAsync returns a Task that reports completion or failure.
    XmlResourceParser parser =
        FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId);
    try {
      String key = null;
      String value = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
          key = parser.nextText();
        } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
          value = parser.nextText();
        } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
          if (key != null && value != null) {
            defaults.put(key, value);
          }
          key = null;
          value = null;
        }
      }
    } catch (Exception e) {
      throw new IllegalArgumentException("Bad Remote Config defaults resource " + resourceId, e);
    } finally {
      parser.close();
    }
  }
}
