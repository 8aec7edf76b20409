/*
 * Holds two ConstraintLayout references. The rootView argument is accepted but not stored.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutPair {
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;

    public LayoutPair(ConstraintLayout rootView, ConstraintLayout firstLayout, ConstraintLayout secondLayout) {
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }
}
