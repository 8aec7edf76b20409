package app.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.syrivik.bono_xunta_cultura.R;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * Text view that applies a line height from its own attributes or, failing that, from its text
 * appearance, but only when MaterialAttributes.resolveBoolean returns true for
 * textAppearanceLineHeightEnabled (default true).
 */
public final class LineHeightTextView extends AppCompatTextView {

  public LineHeightTextView(Context context, AttributeSet attributeSet) {
    super(MaterialThemeOverlay.wrap(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);
    Context themedContext = getContext();
    if (MaterialAttributes.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
      Resources.Theme theme = themedContext.getTheme();
      TypedArray attributes = theme.obtainStyledAttributes(
          attributeSet, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
      // android:lineHeight, then lineHeight, are tried in that order; -1 means neither holds a
      // line height.
      int lineHeight = readLineHeight(themedContext, attributes, new int[]{R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight});
      attributes.recycle();
      boolean hasLineHeight = lineHeight != -1;
      // Without a line height on the view itself, use the one of its text appearance
      if (!hasLineHeight) {
        TypedArray appearanceAttributes = theme.obtainStyledAttributes(
            attributeSet, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
        // android:textAppearance is read as a resource id; -1 when unset, and then no line height
        // is applied.
        int appearanceId = appearanceAttributes.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        appearanceAttributes.recycle();
        if (appearanceId != -1) {
          applyLineHeight(theme, appearanceId);
        }
      }
    }
  }

  /**
   * Returns the first non-negative pixel size among the given indexes, or -1 when none is set; an
   * empty list also gives -1.
   */
  public static int readLineHeight(Context context, TypedArray typedArray, int... indexes) {
    int lineHeight = -1;
    for (int index : indexes) {
      // Once a value is found, later indexes are ignored, so earlier ones take priority.
      if (lineHeight >= 0) {
        break;
      }
      TypedValue typedValue = new TypedValue();
      // An attribute reference is resolved through the theme
      if (typedArray.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
        TypedArray obtainedAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
        // An unresolved reference gives -1, so the loop moves on to the next index.
        lineHeight = obtainedAttributes.getDimensionPixelSize(0, -1);
        obtainedAttributes.recycle();
      } else {
        lineHeight = typedArray.getDimensionPixelSize(index, -1);
      }
    }
    return lineHeight;
  }

  /**
   * A negative result leaves the current line height unchanged.
   */
  public final void applyLineHeight(Resources.Theme theme, int resId) {
    TypedArray attributes = theme.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
    int lineHeight = LineHeightTextView.readLineHeight(getContext(), attributes, new int[]{R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight});
    attributes.recycle();
    if (lineHeight >= 0) {
      setLineHeight(lineHeight);
    }
  }

  @Override
  public final void setTextAppearance(Context context, int resId) {
    // Super runs first so the line height is applied on top of the appearance's other attributes.
    super.setTextAppearance(context, resId);
    if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
      applyLineHeight(context.getTheme(), resId);
    }
  }
}
