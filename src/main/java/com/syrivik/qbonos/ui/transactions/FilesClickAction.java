package com.syrivik.qbonos.ui.transactions;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument action that opens the system file picker for a ticket image (image, pdf, audio or
 * video); the result goes to the fragment's pickImageLauncher (ResultCallback kind 17).
 */
public final class FilesClickAction extends Lambda<Unit> implements Function0<Unit> {

    public final TransactionDetailFragment fragment;

    public FilesClickAction(TransactionDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf", "audio/*", "video/*"});
        fragment.getPickImageLauncher().launch(intent);
        return Unit.INSTANCE;
    }
}
