/*
 * Shared zero-argument lambda that does nothing and returns Unit; SelectImageSourceDialog starts
 * with it as onCameraClick.
 */
package ui.image;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NoOpCameraAction extends Lambda implements Function0 {

    public static final NoOpCameraAction INSTANCE = new NoOpCameraAction();

    public NoOpCameraAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
