/*
 * Checks the files screen against the local API server's merchant, which starts with two files,
 * "Price list" and "Shop front". A row opens a detail screen whose viewer depends on the file
 * type. The detail's delete button removes the file after a confirmation dialog. Further tests
 * cover a merchant with no files and the source dialog across an activity recreation.
 */
package com.syrivik.qbonos.files;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.model.File;
import com.syrivik.qbonos.ui.files.detail.FileDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Files listed from the server, a file opened and one deleted; the empty list. */
public class FilesTest extends FilesTestCase {

    @Test
    public void listedFileOpensItsDetailShownByType() {
        RecyclerView list = openFiles(2);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Price list", "Shop front")));

        tapRow(list, "Price list");
        assertEquals(R.id.nav_file_detail, destination());
        // The detail destination gets the file as a JSON string under FILE, decoded here to check
        // it is file 21.
        File file = new Gson().fromJson(nav().getCurrentBackStackEntry().getArguments().getString("FILE"), File.class);
        assertEquals(21, file.getFileId());
        assertTrue(screenTexts().toString(), screenTexts().contains("Price list"));
        // a PDF: the web view shows it through the document viewer
        FileDetailFragment detail = shownFragment();
        WebView webView = detail.getBinding().webView;
        assertTrue(webView.isShown());
        assertFalse(detail.getBinding().imageView.isShown());
        // The web view loads a document viewer URL whose url parameter is the file's URL,
        // URI-encoded.
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl()
                .endsWith("viewer?embedded=true&url=" + Uri.encode(file.getFileUrl())));
    }

    @Test
    public void fileDeletedAfterConfirmationLeavesTheList() {
        RecyclerView list = openFiles(2);
        tapRow(list, "Shop front");
        assertEquals(R.id.nav_file_detail, destination());

        click(R.id.file_detail_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.confirm_delete_file), shadowOf(dialog).getMessage().toString());
        // The dialog's positive button confirms the delete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil("back on the list", () -> destination() == R.id.nav_main);
        waitUntil("deleted_file shown", () -> screenTexts().contains(text(R.string.deleted_file)));
        // The server's merchant must no longer hold file 22, the row tapped.
        assertTrue(server.merchant().getFiles().stream().noneMatch(f -> f.getFileId() == 22));
        RecyclerView shown = view(R.id.list);
        // Two files minus the deleted one leaves one row.
        waitUntil("one file listed", () -> shown.isShown() && shown.getChildCount() == 1);
        assertFalse(screenTexts().contains("Shop front"));
        assertTrue(screenTexts().contains("Price list"));
    }

    @Test
    public void merchantWithoutFilesSeesTheEmptyViewWhoseButtonOffersSources() throws Exception {
        // The server's files field is private, so reflection empties it before login and launch,
        // leaving the merchant without files.
        java.lang.reflect.Field files = ApiServer.class.getDeclaredField("files");
        files.setAccessible(true);
        ((List<?>) files.get(server)).clear();
        logIn(true);
        launch();
        openDrawerItem(R.id.nav_files);
        waitUntil("empty view", () -> screenTexts().contains(text(R.string.no_files)));
        assertTrue(screenTexts().contains(text(R.string.no_files_text)));
        assertFalse(((RecyclerView) view(R.id.list)).isShown());

        // The empty view's button opens the same source dialog as the list's button.
        addFileFrom(R.id.camera);
        assertEquals(R.id.nav_take_photo, destination());
    }

    @Test
    public void sourceDialogIsClosedWhenTheActivityIsRecreated() {
        openFiles(2);
        assertTrue(openSourceDialog().isShowing());
        // Recreation destroys the old activity, so the test's activity field is moved to the new
        // one before idling.
        activity = controller.recreate().get();
        idle(java.time.Duration.ofMillis(500));
        // Every dialog shown so far, the source dialog included, must be closed.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
