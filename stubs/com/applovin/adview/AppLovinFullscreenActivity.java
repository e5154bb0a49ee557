// Stand-in for AppLovin's AppLovinFullscreenActivity: the screen a MAX rewarded ad is shown on
// (ad text and a Close button), reporting display, click, reward and hide.
package com.applovin.adview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class AppLovinFullscreenActivity extends Activity {
    /** The ad to show next, handed over by open (one ad at a time). */
    private static String nextText;
    private static MaxAd nextAd;
    private static MaxRewardedAdListener nextListener;
    private MaxAd ad;
    private MaxRewardedAdListener listener;

    /** Opens this screen from the given activity for ad, reporting to listener. */
    public static void open(Activity from, String text, MaxAd ad, MaxRewardedAdListener listener) {
        nextText = text;
        nextAd = ad;
        nextListener = listener;
        from.startActivity(new Intent(from, AppLovinFullscreenActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = nextAd;
        listener = nextListener;
        nextAd = null;
        nextListener = null;
        if (ad == null) {
            finish();
            return;
        }
        MaxAd shown = ad;
        MaxRewardedAdListener shownListener = listener;
        TextView text = new TextView(this);
        text.setText(nextText);
        text.setOnClickListener(v -> shownListener.onAdClicked(shown));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(text);
        root.addView(close);
        setContentView(root);
        listener.onAdDisplayed(ad);
        listener.onRewardedVideoStarted(ad);
    }

    @Override
    public void finish() {
        super.finish();
        close();
    }

    @Override
    protected void onDestroy() {
        close();
        super.onDestroy();
    }

    /** Reports the completed video and the reward, then the hide, once. */
    private void close() {
        MaxAd closing = ad;
        ad = null;
        if (closing == null) {
            return;
        }
        // Completion and reward are reported whenever the screen closes, even straight after it
        // opened, whereas MAX reports them once the video has been watched.
        listener.onRewardedVideoCompleted(closing);
        listener.onUserRewarded(closing, new MaxReward());
        listener.onAdHidden(closing);
    }
}
