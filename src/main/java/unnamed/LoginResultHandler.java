/*
 * Completion listener for a Facebook web dialog that reports the outcome to the activity hosting a
 * FacebookDialogFragment and finishes it; kind chooses between forwarding a protocol result intent
 * with OK or cancelled status, and returning the bundle as extras with OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogFragment;
import com.facebook.internal.NativeProtocol;
import com.facebook.internal.WebDialog;

public final class LoginResultHandler implements WebDialog.OnCompleteListener {
    public final int kind;
    /**
     * Both kinds cast this to FacebookDialogFragment, so any other object fails with
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void onComplete(Bundle bundle, FacebookException error) {
        switch(kind) {
            case 0: {
                FacebookDialogFragment dialogFragment = (FacebookDialogFragment)target;
                // As the fragment's own web-dialog result: OK without an error, else cancelled,
                // with the protocol's result intent; then its activity finishes.
                Activity dialogActivity = dialogFragment.getActivity();
                // A fragment not attached to an activity returns null here, and then nothing is
                // reported or finished.
                if (dialogActivity != null) {
                    dialogActivity.setResult(error == null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                        NativeProtocol.createProtocolResultIntent(dialogActivity.getIntent(), bundle, error));
                    dialogActivity.finish();
                }
                return;
            }

            case 1: {
                Fragment fragment = (FacebookDialogFragment)target;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    Intent result = new Intent();
                    // A null bundle becomes an empty one, so the intent then carries no extras.
                    result.putExtras(bundle == null ? new Bundle() : bundle);
                    // The error argument is not checked in this branch.
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                }

                return;
            }

            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }

    }

    public LoginResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
