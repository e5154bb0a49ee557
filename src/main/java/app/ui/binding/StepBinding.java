/*
 * Binds one step group: bind requires step1ContentTx, step1Share and step1Tx in that order and
 * throws naming the first one absent. Only the content text is kept; the share icon, the title and
 * the root are checked but dropped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tikdownload.free.fast.R;

public final class StepBinding {
  @NonNull
  public final TextView contentText;

  public StepBinding(@NonNull ConstraintLayout rootView, @NonNull TextView step1ContentTx,
      @NonNull ImageView step1Share, @NonNull TextView title) {
    this.contentText = step1ContentTx;
  }

  @NonNull
  public static StepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each group uses these same step1* ids, so each StepBinding is bound from its own group
      // root, as StepsDialogBinding does with step1 and step2.
      id = R.id.step1ContentTx;
      TextView step1ContentTx = (TextView) rootView.findViewById(id);
      if (step1ContentTx == null) {
        break missingId;
      }

      id = R.id.step1Share;
      ImageView step1Share = (ImageView) rootView.findViewById(id);
      if (step1Share == null) {
        break missingId;
      }

      id = R.id.step1Tx;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new StepBinding((ConstraintLayout) rootView, step1ContentTx, step1Share, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
