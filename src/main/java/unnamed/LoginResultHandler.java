package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.internal.a0;

import d.a.l_2;

public final class LoginResultHandler implements a0.d_2 {
    public final int kind;
    public final Object target;

    @Override
    public final void a(Bundle bundle, l_2 error) {
        // Kind 0 passes the result on to the dialog fragment; kind 1 ends the host activity. Any
        // other kind throws NullPointerException.
        switch(kind) {
            case 0: {
                com.facebook.internal.f dialogFragment = (com.facebook.internal.f)target;
                int ignoredValue = com.facebook.internal.f.q;
                dialogFragment.f(bundle, error);
                return;
            }

            case 1: {
                Fragment fragment = (com.facebook.internal.f)target;
                int ignoredValue = com.facebook.internal.f.q;
                Activity activity = fragment.getLifecycleActivity();
                // With no activity, no result is set and nothing finishes.
                if (activity != null) {
                    Intent result = new Intent();
                    // A null bundle becomes an empty Bundle, so putExtras never receives null.
                    result.putExtras(bundle == null ? new Bundle() : bundle);
                    // -1 is Activity.RESULT_OK; the error argument is not checked in this branch.
                    activity.setResult(-1, result);
                    activity.finish();
                }

                return;
            }

            default:
                throw null;
        }

    }

    public LoginResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
