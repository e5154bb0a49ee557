/*
 * Kotlin no-argument function bound to a VideoActivity: kind 0 finishes the activity and kind 1
 * asks the shared ad cache to prepare the AdSpaceBack slot for it.
 */
package unnamed;

import com.ixnenor.free.fast.ui.video.VideoActivity;

import app.ad.manager.AdCache;
import app.ads.model.AdSpace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object owner;

    @Override
    public final Unit invoke() {
        switch(this.kind) {
            case 0:
                ((VideoActivity)owner).finish();
                return Unit.INSTANCE;
            case 1:
                VideoActivity activity = (VideoActivity)owner;
                AdCache.INSTANCE.prepareAd(AdSpace.AdSpaceBack, activity);
                return Unit.INSTANCE;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public VideoActivityAction(int kind, Object owner) {
        // Arity 0 matches Function0's invoke, which takes no arguments.
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}
