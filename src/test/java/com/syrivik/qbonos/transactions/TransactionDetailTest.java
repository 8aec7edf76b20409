/*
 * Checks a transaction's detail screen, reached from the branch's transactions list, with the
 * ticket file it may carry. The screen shows the empty view when there is no file, the image view
 * for an image, or the web view for a PDF. A file is added through the source dialog and the
 * system file picker, and deleted only after a confirmation dialog. pickFile answers the picker
 * that the dialog started, so chooseFileSource must run before it. The server's stored transaction
 * and its image URL are compared with what the screen shows.
 */
package com.syrivik.qbonos.transactions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.ui.transactions.TransactionDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import app.databinding.MediaDetailBinding;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A transaction's detail: its ticket image shown by type, added from a picked file, deleted after confirmation. */
public class TransactionDetailTest extends TransactionsTestCase {

    /** Opens the transaction's detail from the list and waits for the server's copy to be shown. */
    private MediaDetailBinding openDetail(String description) {
        // The detail loads the server's copy after opening, so the wait needs both the title and
        // one of the three content views.
        RecyclerView list = openTransactions(3);
        tapRow(list, description);
        assertEquals(R.id.nav_transaction_detail, destination());
        MediaDetailBinding b = fragment(TransactionDetailFragment.class).binding;
        waitUntil("detail loaded", () -> screenTexts().contains(description)
                && (b.emptyView.isShown() || b.imageView.isShown() || b.webView.isShown()));
        return b;
    }

    /** Answers the file picker the source dialog started with the given file. */
    private void pickFile(String name, byte[] bytes) {
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        // The picked file's bytes are registered with the content resolver under a content Uri, so
        // the screen reads them back when it opens the Uri.
        shadowOf(activity.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(bytes));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker intent must be ACTION_GET_CONTENT, and it is answered with RESULT_OK and the
        // Uri as data, as a real file pick would be.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
    }

    private static byte[] png() {
        // A 64×48 red bitmap gives real PNG bytes; PNG is lossless, so the quality 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps the button (or icon) and then the file row of the image source dialog it opens. */
    private void chooseFileSource(android.view.View button) {
        button.performClick();
        idle(Duration.ofMillis(300));
        // The source dialog is the latest shown dialog, and its files row is what starts the
        // picker.
        Dialog sources = ShadowDialog.getLatestDialog();
        assertTrue("source dialog shown", sources != null && sources.isShowing());
        sources.findViewById(R.id.files).performClick();
        idle(Duration.ofMillis(300));
    }

    // Legacy graphics (the default): BitmapFactory decodes any file, so the pick is re-encoded as a JPEG
    // (NATIVE mode needs --add-opens java.base/java.io in surefire's argLine)
    @Test
    public void pickedTicketImageIsCompressedUploadedAndAttached() throws Exception {
        MediaDetailBinding binding = openDetail("Theatre");
        assertTrue(binding.emptyView.isShown());
        assertTrue(screenTexts().containsAll(List.of(text(R.string.no_ticket_image), text(R.string.add_ticket_image))));
        // With no file the delete icon must be hidden; it shows only once a file is attached.
        assertFalse(view(R.id.delete_icon).isShown());

        chooseFileSource(binding.emptyView.findViewById(R.id.button));
        pickFile("ticket.png", png());

        waitUntil("added_file shown", () -> screenTexts().contains(text(R.string.added_file)));
        String url = stored("Theatre").getImageUrl();
        // The stored URL must point under /storage/ to a file whose name starts with "compressed"
        // and ends in .jpg.
        assertTrue(url, url != null && url.matches(".*/storage/[^/]+/compressed[^/]*\\.jpg"));
        // Fetching the URL checks the server really holds bytes for it, not just a stored link.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes().length > 0);
        assertTrue(binding.imageView.isShown());
        assertFalse(binding.emptyView.isShown());
        assertTrue(view(R.id.delete_icon).isShown());
    }

    @Test
    public void answersWithoutTheTransactionKeepTheShownOne() throws Exception {
        // The detail's reload answers 200 with an empty result, and the row's copy from the list
        // must stay on screen.
        answerNext(1, "GET /v1/merchants/1/transactions/", 200, "{\"result\":[]}");
        MediaDetailBinding binding = openDetail("Theatre");
        assertTrue(binding.emptyView.isShown());

        // The upload POST also answers with an empty result; the upload still counts as done and
        // the title stays.
        answerNext(1, "POST /v1/merchants/1/transactions/", 200, "{\"result\":[]}");
        chooseFileSource(binding.emptyView.findViewById(R.id.button));
        pickFile("ticket.png", png());
        waitUntil("added_file shown", () -> screenTexts().contains(text(R.string.added_file)));
        assertTrue(screenTexts().contains("Theatre"));
    }

    @Test
    public void failedUploadShowsSomethingWentWrongAndKeepsTheEmptyView() throws Exception {
        MediaDetailBinding binding = openDetail("Theatre");
        // Uses the toolbar's add icon instead of the empty view's button; stopping the server
        // before the pick makes the upload fail.
        chooseFileSource(view(R.id.add_icon));
        server.shutdown();
        pickFile("ticket.pdf", "%PDF-1.4\n%%EOF\n".getBytes());

        waitUntil("something_went_wrong shown", () -> screenTexts().contains(text(R.string.something_went_wrong)));
        assertTrue(binding.emptyView.isShown());
        assertEquals(R.id.nav_transaction_detail, destination());
    }

    @Test
    public void ticketImageDeletedOnlyAfterConfirmation() {
        MediaDetailBinding binding = openDetail("Two novels");
        assertTrue(binding.imageView.isShown());
        assertFalse(binding.emptyView.isShown());

        // Cancelling the confirmation must leave the file both on the server and on screen.
        click(R.id.delete_icon);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.confirm_delete_file), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(Duration.ofMillis(300));
        assertNotNull(stored("Two novels").getImageUrl());
        assertTrue(binding.imageView.isShown());

        click(R.id.delete_icon);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is drained after the positive button so the delete request is sent
        // before the wait begins.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("deleted_file shown", () -> screenTexts().contains(text(R.string.deleted_file)));
        assertNull(stored("Two novels").getImageUrl());
        assertTrue(binding.emptyView.isShown());
        assertFalse(binding.imageView.isShown());
        assertTrue(screenTexts().contains(text(R.string.add_ticket_image)));
        assertFalse(view(R.id.delete_icon).isShown());
    }

    @Test
    public void pdfTicketShownInTheWebViewAndOpenedInABrowser() {
        // Gives Refund the merchant's first file so the detail has a PDF to show.
        stored("Refund").setImageUrl(server.merchant().getFiles().get(0).getFileUrl());  // prices.pdf
        MediaDetailBinding binding = openDetail("Refund");
        WebView web = binding.webView;
        assertTrue(web.isShown());
        assertFalse(binding.imageView.isShown());
        String url = stored("Refund").getImageUrl();
        // A PDF is not loaded directly: the web view opens the Google Docs viewer in embedded mode
        // with the file URL encoded as its url parameter.
        assertEquals("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(url), shadowOf(web).getLastLoadedUrl());

        binding.button.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The button opens the plain file URL in a browser, not the viewer URL.
        assertEquals(url, browser.getDataString());
    }
}
