/*
 * Shared no-argument lambda that only returns Unit; it is the initial onFilesClick of
 * SelectImageSourceDialog.
 */
package ui.image;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NoOpFilesAction extends Lambda implements Function0 {

    public static final NoOpFilesAction INSTANCE = new NoOpFilesAction();

    public NoOpFilesAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
