/*
 * Plain holder of typed references to a form screen's views: the root, a card, several text views,
 * two nested step groups and an EditText. It has no inflate or bind method, so whoever builds it
 * must find each view first; the constructor only copies the chosen references.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FormBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView downloadTx;

  /**
   * method1Step1 and method2Step1 are each a StepBinding, which keeps only the step's content
   * text.
   */
  @NonNull
  public final StepBinding method1Step1;

  @NonNull
  public final TextView method1Step2ContentTx;

  @NonNull
  public final StepBinding method2Step1;

  @NonNull
  public final TextView method2Step2ContentTx;

  @NonNull
  public final TextView pasteTx;

  /**
   * privacyButton is typed as a TextView, so clicks are attached through View.setOnClickListener
   * like on any view.
   */
  @NonNull
  public final TextView privacyButton;

  @NonNull
  public final EditText inputField;

  /**
   * adFrame is stored as cardView and urlInputTx as inputField; howToTx, method1Step2Tx,
   * method2Share, method2Step2Tx, orTx and step1Copy are taken but not kept.
   */
  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull CardView adFrame,
      @NonNull TextView downloadTx, @NonNull TextView howToTx, @NonNull StepBinding method1Step1,
      @NonNull TextView method1Step2ContentTx, @NonNull TextView method1Step2Tx,
      @NonNull ImageView method2Share, @NonNull StepBinding method2Step1,
      @NonNull TextView method2Step2ContentTx, @NonNull TextView method2Step2Tx,
      @NonNull TextView orTx, @NonNull TextView pasteTx, @NonNull TextView privacyButton,
      @NonNull ImageView step1Copy, @NonNull EditText urlInputTx) {
    this.rootView = rootView;
    this.cardView = adFrame;
    this.downloadTx = downloadTx;
    this.method1Step1 = method1Step1;
    this.method1Step2ContentTx = method1Step2ContentTx;
    this.method2Step1 = method2Step1;
    this.method2Step2ContentTx = method2Step2ContentTx;
    this.pasteTx = pasteTx;
    this.privacyButton = privacyButton;
    this.inputField = urlInputTx;
  }
}
