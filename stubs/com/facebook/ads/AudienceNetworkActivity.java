// Stand-in for Audience Network's AudienceNetworkActivity: its ad screen, only told apart by type.
package com.facebook.ads;

import android.app.Activity;

/**
 * Has an empty body here, so it shows no ad, unlike Audience Network's own screen.
 */
public class AudienceNetworkActivity extends Activity {
}
