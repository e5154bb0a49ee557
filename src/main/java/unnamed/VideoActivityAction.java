package unnamed;

import com.ixnenor.free.fast.ui.video.VideoActivity;

import app.ad.manager.AdCache;
import app.ads.model.AdSpace;

import j.l_2;
import j.q.c.j_2;

public final class VideoActivityAction extends j_2 implements j.q.b.a {
    public final int kind;
    public final Object owner;

    @Override
    public final Object b() {
        // The owner must be a VideoActivity for both kinds, or the cast throws ClassCastException.
        switch(this.kind) {
            case 0:
                ((VideoActivity)owner).finish();
                return l_2.a;
            case 1:
                VideoActivity activity = (VideoActivity)owner;
                AdCache cache = AdCache.INSTANCE;
                // The ad for the back space is prepared using this activity.
                AdCache.prepareAd(AdSpace.AdSpaceBack, activity);
                return l_2.a;
            default:
                // Any other kind throws NullPointerException.
                throw null;
        }
    }

    public VideoActivityAction(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}
