// Stand-in for AdMob's AdActivity: the screen a full-screen ad is shown on (ad text and a
// Close button), reporting shown, impression, click, reward and dismissal.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.rewarded.RewardItem;

public class AdActivity extends Activity {
    /** The ad to show next, handed over by FullScreenAd.open (one ad at a time). */
    static FullScreenAd next;
    private FullScreenAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = next;
        next = null;
        if (ad == null) {
            finish();
            return;
        }
        FullScreenAd shown = ad;
        TextView text = new TextView(this);
        text.setText(shown.text);
        text.setOnClickListener(v -> shown.callback().onAdClicked());
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(text);
        root.addView(close);
        setContentView(root);
        shown.callback().onAdShowedFullScreenContent();
        shown.callback().onAdImpression();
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

    /** Reports the reward (rewarded ads) and then the dismissal, once. */
    private void close() {
        FullScreenAd closing = ad;
        ad = null;
        if (closing == null) {
            return;
        }
        if (closing.rewardListener != null) {
            // Always grants amount 1 of type "reward" on close, however soon; AdMob grants the
            // reward set for the ad unit once the user has earned it.
            closing.rewardListener.onUserEarnedReward(new RewardItem() {
                public int getAmount() {
                    return 1;
                }

                public String getType() {
                    return "reward";
                }
            });
        }
        closing.callback().onAdDismissedFullScreenContent();
    }
}
