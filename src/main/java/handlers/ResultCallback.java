/*
 * Checks the picker's result, looks up the content's display name, copies the content into the app
 * cache and passes the copy to the fragment's uploadFile. If the copy fails, nothing is uploaded;
 * every kind except 17 is ignored.
 */
package handlers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.syrivik.qbonos.ui.transactions.TransactionDetailFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity-result handler; kind selects the owner. Kind 17: the file picked for
 * TransactionDetailFragment's ticket image is copied into the cache directory under its own name
 * (the extension later picks the viewer) and uploaded.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object owner;
    public final int kind;

    public ResultCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind != 17) {
            return;
        }
        TransactionDetailFragment fragment = (TransactionDetailFragment) owner;
        Intent data = result.getData();
        Uri uri = data != null ? data.getData() : null;
        // A cancelled picker changes nothing.
        if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
            return;
        }
        ContentResolver resolver = fragment.requireContext().getContentResolver();
        // The fallback name used when the provider gives no display name; it may itself be null.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // No display name: the last path segment stands in.
        }
        // Taking getName of a File built from the name keeps only its last component, so a/b.jpg
        // becomes b.jpg and the copy lands directly in the cache directory. A null name becomes
        // ticket, and an existing file with that name is overwritten.
        File file = new File(fragment.requireContext().getCacheDir(), new File(name != null ? name : "ticket").getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read stops returning a positive count, which
            // includes -1 at end of stream.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // After a failed copy, nothing is uploaded.
            return;
        }
        fragment.uploadFile(file);
    }
}
