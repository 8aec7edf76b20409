package com.syrivik.qbonos.transactions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.ui.transactions.TransactionDetailFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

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
        RecyclerView list = openTransactions(3);
        tapRow(list, description);
        assertEquals(R.id.nav_transaction_detail, destination());
        MediaDetailBinding b = fragment(TransactionDetailFragment.class).binding;
        waitUntil("detail loaded", () -> screenTexts().contains(description)
                && (b.emptyView.isShown() || b.favoriteIcon.isShown() || b.webView.isShown()));
        return b;
    }

    /** Answers the file picker the source dialog started with the given file. */
    private void pickFile(String name, byte[] bytes) {
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        shadowOf(activity.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(bytes));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
    }

    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedTicketImageIsCompressedUploadedAndAttached() throws Exception {
        MediaDetailBinding binding = openDetail("Theatre");
        assertTrue(binding.emptyView.isShown());
        assertTrue(screenTexts().contains(text(R.string.add_ticket_image)));
        assertFalse(view(R.id.delete_icon).isShown());

        click(R.id.add_icon);
        idle(Duration.ofMillis(300));
        Dialog sources = ShadowDialog.getLatestDialog();
        sources.findViewById(R.id.files).performClick();
        idle(Duration.ofMillis(300));
        pickFile("ticket.png", png());

        waitUntil("added_file shown", () -> screenTexts().contains(text(R.string.added_file)));
        String url = stored("Theatre").getImageUrl();
        assertNotNull(url);
        assertTrue(url, url.endsWith(".jpg"));
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertEquals("JPEG", (byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);
        assertTrue(binding.favoriteIcon.isShown());
        assertFalse(binding.emptyView.isShown());
        assertTrue(view(R.id.delete_icon).isShown());
    }

    @Test
    public void failedUploadShowsSomethingWentWrongAndKeepsTheEmptyView() throws Exception {
        MediaDetailBinding binding = openDetail("Theatre");
        binding.emptyView.performClick();
        idle(Duration.ofMillis(300));
        ShadowDialog.getLatestDialog().findViewById(R.id.files).performClick();
        idle(Duration.ofMillis(300));
        server.shutdown();
        pickFile("ticket.pdf", "%PDF-1.4\n%%EOF\n".getBytes());

        waitUntil("something_went_wrong shown", () -> screenTexts().contains(text(R.string.something_went_wrong)));
        assertTrue(binding.emptyView.isShown());
        assertEquals(R.id.nav_transaction_detail, destination());
    }

    @Test
    public void ticketImageDeletedOnlyAfterConfirmation() {
        MediaDetailBinding binding = openDetail("Two novels");
        assertTrue(binding.favoriteIcon.isShown());
        assertFalse(binding.emptyView.isShown());

        click(R.id.delete_icon);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.confirm_delete_file), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(Duration.ofMillis(300));
        assertNotNull(stored("Two novels").getImageUrl());
        assertTrue(binding.favoriteIcon.isShown());

        click(R.id.delete_icon);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("deleted_file shown", () -> screenTexts().contains(text(R.string.deleted_file)));
        assertNull(stored("Two novels").getImageUrl());
        assertTrue(binding.emptyView.isShown());
        assertFalse(binding.favoriteIcon.isShown());
        assertTrue(screenTexts().contains(text(R.string.add_ticket_image)));
        assertFalse(view(R.id.delete_icon).isShown());
    }

    @Test
    public void pdfTicketShownInTheWebViewAndOpenedInABrowser() {
        stored("Refund").setImageUrl(server.merchant().getFiles().get(0).getFileUrl());  // prices.pdf
        MediaDetailBinding binding = openDetail("Refund");
        WebView web = binding.webView;
        assertTrue(web.isShown());
        assertFalse(binding.favoriteIcon.isShown());
        String url = stored("Refund").getImageUrl();
        assertEquals("https://docs.google.com/viewer?embedded=true&url=" + url, shadowOf(web).getLastLoadedUrl());

        binding.button.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }
}
