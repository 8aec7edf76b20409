package ui.image;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Default torch-toggle callback; it does nothing and returns Unit.
 */
public final class NoOpFilesSelected extends Lambda implements Function0 {

    public static final NoOpFilesSelected INSTANCE = new NoOpFilesSelected();

    public NoOpFilesSelected() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
