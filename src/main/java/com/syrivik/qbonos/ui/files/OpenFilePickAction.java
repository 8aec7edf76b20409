package com.syrivik.qbonos.ui.files;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument action that opens the system file picker from the files screen. The picked file
 * comes back to the fragment's activityLauncher, which uploads it.
 */
public final class OpenFilePickAction extends Lambda<Unit> implements Function0<Unit> {

    public final FilesFragment fragment;

    @Override
    public final Unit invoke() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.getActivityLauncher().launch(intent);
        return Unit.INSTANCE;
    }

    public OpenFilePickAction(FilesFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
