package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bottomLayout is stored as cardView. All three views are kept, and none is looked up here; the
   * caller supplies them.
   */
  public RecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView bottomLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardView = bottomLayout;
    this.recyclerView = recyclerView;
  }
}
