package ui.image;

import functions.Function0;

import lambdas.Lambda;

import lang.Unit;

/**
 * Default dismiss callback; it does nothing and returns Unit.
 */
public final class NoOpDismiss extends Lambda implements Function0 {

    public static final NoOpDismiss INSTANCE = new NoOpDismiss();

    public NoOpDismiss() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
