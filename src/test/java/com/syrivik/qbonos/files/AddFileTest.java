/*
 * Drives the add-file flow against the local API server, starting each test from openFiles(2) so
 * the merchant holds two files. A source row in the dialog leads to a document picked or a photo
 * confirmed. That file is uploaded, and the add-file screen receives it as a TempFile argument.
 * Saving posts the file and returns to the list, where a confirmation text and the new row appear.
 * Other tests cover three failure paths: a stopped server, a save answered without a merchant and
 * a denied camera permission.
 */
package com.syrivik.qbonos.files;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.model.TempFile;
import com.syrivik.qbonos.ui.files.add.AddFileFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A file added from the file picker or the camera: uploaded, described on the add-file screen, saved. */
public class AddFileTest extends FilesTestCase {

    /**
     * Bytes of a small PDF; the upload assertions compare what the server serves against exactly
     * these bytes.
     */
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj <<>> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    /** Answers the file picker the files screen started with a document named menu.pdf. */
    private void pickDocument() {
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/menu.pdf");
        // The content is registered before the result is delivered, so the app's read of the
        // returned URI finds these bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(PDF));
        // The picker intent is the one the files screen started for a result, and answering that
        // same intent routes the result back to its caller.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
    }

    @Test
    public void pickedFileUploadedThenSavedAppearsInTheList() throws Exception {
        openFiles(2);
        addFileFrom(R.id.files);
        pickDocument();

        waitUntil("add-file screen", () -> destination() == R.id.nav_add_file);
        // The TempFile is decoded from the JSON the files screen put in the add-file destination's
        // arguments; its original name is the URI's last segment.
        TempFile uploaded = tempFileArgument();
        assertEquals("menu.pdf", uploaded.getOriginalName());
        assertArrayEquals(PDF, served(uploaded.getFileUrl()));
        AddFileFragment addFile = shownFragment();
        assertTrue(addFile.getBinding().webView.isShown());

        click(R.id.add_file_save);
        waitUntil("back on the list", () -> destination() == R.id.nav_main);
        waitUntil("added_file shown", () -> screenTexts().contains(text(R.string.added_file)));
        // The description equals the original name because the test saves without editing it, and
        // the URL must be the uploaded one.
        assertTrue(server.merchant().getFiles().stream().anyMatch(f -> f.getDescription().equals("menu.pdf")
                && f.getFileUrl().equals(uploaded.getFileUrl())));
        RecyclerView list = view(R.id.list);
        // Two files before plus the saved one gives three rows.
        waitUntil("three files listed", () -> list.isShown() && list.getChildCount() == 3);
        assertTrue(screenTexts().contains("menu.pdf"));
    }

    @Test
    public void saveAnsweredWithoutTheMerchantStillGoesBackToTheList() throws Exception {
        openFiles(2);
        addFileFrom(R.id.files);
        pickDocument();
        waitUntil("add-file screen", () -> destination() == R.id.nav_add_file);

        // Only the next save request is answered with an empty result list; the screen must still
        // go back and confirm the save.
        answerNext(1, "POST /v1/merchants/1/files", 200, "{\"result\":[]}");
        click(R.id.add_file_save);
        waitUntil("back on the list", () -> destination() == R.id.nav_main);
        waitUntil("added_file shown", () -> screenTexts().contains(text(R.string.added_file)));
    }

    @Test
    public void failedUploadShowsSomethingWentWrongAndStaysOnTheList() throws Exception {
        openFiles(2);
        addFileFrom(R.id.files);
        // Stopping the server before the pick makes the upload fail, so the add-file screen is
        // never reached and the old list stays.
        server.shutdown();
        pickDocument();

        waitUntil("something_went_wrong shown", () -> screenTexts().contains(text(R.string.something_went_wrong)));
        assertEquals(R.id.nav_main, destination());
        assertTrue(screenTexts().contains("Price list"));
    }

    @Test
    public void photoConfirmedOnThePreviewIsUploadedByTheFilesScreen() throws Exception {
        openFiles(2);
        addFileFrom(R.id.camera);
        assertEquals(R.id.nav_take_photo, destination());
        // The take-photo screen is told where to send its result, and for the files screen that is
        // the main destination.
        int callbackTo = nav().getCurrentBackStackEntry().getArguments().getInt("CALLBACK_TO");
        assertEquals(R.id.nav_main, callbackTo);

        // No camera frames here: the capture's file is a JPEG made by the test, handed to the preview
        File photo = new File(activity.getExternalCacheDir(), "1717000000000.jpg");
        // A 64 by 48 solid blue bitmap written as JPEG gives a real image file to upload.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The bundle carries what the take-photo screen would pass to its preview: the photo's
        // path and where to return.
        android.os.Bundle result = new android.os.Bundle();
        result.putString("RESULT", photo.getPath());
        result.putInt("CALLBACK_TO", callbackTo);
        nav().navigate(R.id.action_nav_take_photo_to_nav_take_photo_preview, result);
        idle(java.time.Duration.ofMillis(300));
        assertEquals(R.id.nav_take_photo_preview, destination());

        click(R.id.check);
        waitUntil("add-file screen", () -> destination() == R.id.nav_add_file);
        TempFile uploaded = tempFileArgument();
        assertEquals(photo.getName(), uploaded.getOriginalName());
        // The server must serve back the photo's bytes exactly as written to disk, and the photo
        // is previewed as an image rather than in the web view.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served(uploaded.getFileUrl()));
        AddFileFragment addFile = shownFragment();
        assertTrue(addFile.getBinding().previewImage.isShown());
    }

    @Test
    public void deniedCameraPermissionGoesBackToTheFiles() {
        openFiles(2);
        addFileFrom(R.id.camera);
        assertEquals(R.id.nav_take_photo, destination());
        assertTrue(screenTexts().toString(), screenTexts().contains(text(R.string.photo_permission_needed)));

        click(R.id.take_photo_allow);
        // The allow button asks only for the camera permission, which the test then answers as
        // denied.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(java.time.Duration.ofMillis(300));
        assertEquals(R.id.nav_main, destination());
    }
}
