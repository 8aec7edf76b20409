/*
 * Stateless zero-argument lambda shared through INSTANCE; SelectImageViewModel uses it as the
 * initial value of onRequestPermission.
 */
package ui.image;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Default permission-request callback; it does nothing and returns Unit.
 */
public final class NoOpCameraSelected extends Lambda implements Function0 {

    public static final NoOpCameraSelected INSTANCE = new NoOpCameraSelected();

    public NoOpCameraSelected() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
