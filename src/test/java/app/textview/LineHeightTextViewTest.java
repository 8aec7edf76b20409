/*
 * Builds LineHeightTextView from a themed context and an attribute set that names a text
 * appearance, then reads getLineHeight. The value 200 must come through whether the style sets it
 * directly or through a theme attribute. It must be missing when the theme disables it or the
 * appearance sets none. It must also take effect when the appearance is applied after
 * construction.
 */
package app.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import com.syrivik.bono_xunta_cultura.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Material's test styles: TestStyleWithLineHeight sets lineHeight 200px, directly or via ?attr/themeLineHeight. */
@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {

    private static LineHeightTextView inflate(int theme, String appearance) {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), theme);
        // The appearance is passed as a style reference string, which Robolectric resolves as
        // inflation from XML would.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/" + appearance).build();
        return new LineHeightTextView(context, attrs);
    }

    @Test
    public void appliesTheTextAppearancesLineHeightWhenTheThemeAllowsIt() {
        assertEquals(200, inflate(R.style.TestThemeWithLineHeight, "TestStyleWithLineHeight").getLineHeight());
        assertEquals(200, inflate(R.style.TestThemeWithLineHeight, "TestStyleWithThemeLineHeightAttribute").getLineHeight());
        // Only inequality is checked, because the fallback line height comes from font metrics,
        // not from a fixed number.
        assertNotEquals(200, inflate(R.style.TestThemeWithLineHeightDisabled, "TestStyleWithLineHeight").getLineHeight());

        LineHeightTextView view = inflate(R.style.TestThemeWithLineHeight, "TestStyleWithoutLineHeight");
        assertNotEquals(200, view.getLineHeight());
        // Applying an appearance after construction must also apply its line height, not only
        // inflation does.
        view.setTextAppearance(view.getContext(), R.style.TestStyleWithLineHeight);
        assertEquals(200, view.getLineHeight());
    }
}
