/*
 * Typed references for the activity_how_to_use layout. inflate builds it with no parent and calls
 * bind, which looks up fourteen required ids in a fixed order, binding step1 and step2 through
 * StepBinding and header and dialog through HeaderBinding and PopupBinding. The first id that is
 * absent raises a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tikdownload.free.fast.R;

public final class StepsDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Found by its own dialogView id, whereas ItemCardBinding fills this field from lay and
   * ConstraintDialogBinding fills it from bg.
   */
  @NonNull
  public final ConstraintLayout dialogView;

  /**
   * step1 and step2 each hold only the content text of their group, since StepBinding keeps
   * nothing else.
   */
  @NonNull
  public final StepBinding step1;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final StepBinding step2;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final PopupBinding dialog;

  /**
   * my, tv3, tv4, tv7, tv8 and free are accepted but not stored; the other views keep their
   * parameter names.
   */
  public StepsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout dialogView, @NonNull TextView my, @NonNull StepBinding step1,
      @NonNull TextView titleText, @NonNull TextView tv3, @NonNull ImageView tv4,
      @NonNull StepBinding step2, @NonNull TextView subtitleText, @NonNull TextView tv7,
      @NonNull TextView tv8, @NonNull ImageView free, @NonNull HeaderBinding header,
      @NonNull PopupBinding dialog) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dialogView = dialogView;
    this.step1 = step1;
    this.titleText = titleText;
    this.step2 = step2;
    this.subtitleText = subtitleText;
    this.header = header;
    this.dialog = dialog;
  }

  @NonNull
  public static StepsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent or attachment; the caller attaches rootView itself.
    View root = inflater.inflate(R.layout.activity_how_to_use, null, false);
    return bind(root);
  }

  @NonNull
  public static StepsDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves the failing id; with tv4 absent, for
    // example, cardView through tv3 and the step1 group are already bound and the message names
    // tv4.
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dialogView;
      ConstraintLayout dialogView = (ConstraintLayout) rootView.findViewById(id);
      if (dialogView == null) {
        break missingId;
      }

      id = R.id.my;
      TextView my = (TextView) rootView.findViewById(id);
      if (my == null) {
        break missingId;
      }

      id = R.id.step1;
      View step1 = rootView.findViewById(id);
      if (step1 == null) {
        break missingId;
      }
      // StepBinding.bind searches only under the step1 view, so its step1* ids resolve inside this
      // group.
      StepBinding step1Binding = StepBinding.bind(step1);

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = (TextView) rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      ImageView tv4 = (ImageView) rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.step2;
      View step2 = rootView.findViewById(id);
      if (step2 == null) {
        break missingId;
      }
      // Same StepBinding lookup as for step1 but rooted at step2, so the two groups resolve
      // separately.
      StepBinding step2Binding = StepBinding.bind(step2);

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = (TextView) rootView.findViewById(id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv8;
      TextView tv8 = (TextView) rootView.findViewById(id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.free;
      ImageView free = (ImageView) rootView.findViewById(id);
      if (free == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.dialog;
      View dialog = rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }
      // An absent child inside the popup makes PopupBinding.bind throw with that child's id, after
      // the header has already been bound.
      PopupBinding dialogBinding = PopupBinding.bind(dialog);

      // rootView is cast to ConstraintLayout; another root type fails with ClassCastException.
      return new StepsDialogBinding((ConstraintLayout) rootView, cardView, dialogView, my,
          step1Binding, titleText, tv3, tv4, step2Binding, subtitleText, tv7, tv8, free,
          headerBinding, dialogBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
