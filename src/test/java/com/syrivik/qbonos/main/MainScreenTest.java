/*
 * Checks the main screen of a logged-in merchant with a branch: the drawer header, drawer
 * navigation and the support link. The header is first filled from the merchant stored at login
 * and then refreshed from the server's merchant lookup. The tests tell these apart by editing the
 * stored copy or the server's next answer. Drawer items open in a nested nav host while the
 * top-level destination stays on main.
 */
package com.syrivik.qbonos.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.AppTestCase;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.core.StateLiveData;
import com.syrivik.qbonos.model.Branch;
import com.syrivik.qbonos.model.Merchant;

import org.junit.Test;

import main.MainViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the main screen, logged in with a branch. */
public class MainScreenTest extends AppTestCase {

    private String header(int id) {
        // Reads a text view from the navigation drawer's first header view.
        View header = this.<NavigationView>view(R.id.nav_view).getHeaderView(0);
        return String.valueOf(((TextView) header.findViewById(id)).getText());
    }

    @Test
    public void drawerHeaderShowsTheMerchantReloadedFromTheServer() {
        logIn(true);
        // The stored merchant is outdated: the server's NIF must replace it.
        prefs().edit().putString("merchant", prefs().getString("merchant", "").replace("B12345678", "OLD-NIF")).commit();
        launch();
        assertEquals(R.id.nav_main, destination());
        waitUntil("the reloaded merchant", () -> header(R.id.subtitle).equals("B12345678"));
        assertEquals("Libraría Exemplo", header(R.id.title));
        assertEquals("Culture", header(R.id.type));
        Branch branch = server.merchant().getBranches().get(0);
        // The branch line joins the first branch's tradename, " - ", street line, ", " and city.
        assertEquals(branch.getTradename() + " - " + branch.getLine1() + ", " + branch.getCity(), header(R.id.branch));
        assertEquals("Version 1.5.1", String.valueOf(this.<TextView>view(R.id.version).getText()));
        // The reload also writes the fresh merchant back to the stored preferences.
        assertTrue(prefs().getString("merchant", "").contains("B12345678"));
    }

    @Test
    public void merchantLookupWithoutAMerchantKeepsTheStoredHeader() throws Exception {
        logIn(true);
        // Only the next merchant lookup gets an empty result list.
        answerNext(1, "GET /v1/merchants/1", 200, "{\"result\":[]}");
        launch();
        StateLiveData<Merchant> merchants =
                new ViewModelProvider((FragmentActivity) activity).get(MainViewModel.class).getMerchantRepository().merchants;
        // The wait ends once the repository's live data holds a successful answer with no
        // merchant, so the header checks run after the empty answer arrived.
        waitUntil("the empty answer", () -> merchants.getValue().getStatus() == StateData.DataStatus.SUCCESS
                && merchants.getValue().getData() == null);
        assertEquals("Libraría Exemplo", header(R.id.title));
        assertEquals("B12345678", header(R.id.subtitle));
    }

    @Test
    public void drawerItemOpensItsNestedScreen() {
        logIn(true);
        launch();
        NavigationView drawer = view(R.id.nav_view);
        assertFalse(drawer.getMenu().findItem(R.id.nav_documents).isVisible());
        DrawerLayout drawerLayout = (DrawerLayout) drawer.getParent();
        drawerLayout.openDrawer(drawer);
        openDrawerItem(R.id.nav_files);
        idle(java.time.Duration.ofMillis(500));
        assertEquals(R.id.nav_files,
                Navigation.findNavController(view(R.id.nav_nested_fragment)).getCurrentDestination().getId());
        assertEquals(R.id.nav_main, destination());
        assertFalse(drawerLayout.isDrawerOpen(drawer));
    }

    @Test
    public void supportIconOpensTheSupportPageInTheBrowser() {
        logIn(true);
        launch();
        click(R.id.support_icon);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://merchants.example/#/support"), intent.getData());
    }
}
