package app.vision;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.t_2;

import da.g_2;

import ma.a_2;

/**
 * Holds the scanner's state. Both callbacks default to objects that only return g_2.a until they
 * are replaced.
 */
public final class ScannerViewModel extends h0_2 {

  public String lastResult;
  public final t_2<Boolean> isBusy = new t_2<Boolean>();
  /**
   * Both defaults are non-null, so callers can invoke the callbacks without a null check.
   */
  public a_2<g_2> onStartCallback = OnStartDefault.INSTANCE;
  public a_2<g_2> stopCallback = OnStopDefault.INSTANCE;
  public final t_2<Boolean> isOpen = new t_2<Boolean>();

  public static final class OnStartDefault extends na.g_2 implements a_2 {

    public static final OnStartDefault INSTANCE = new OnStartDefault();

    public OnStartDefault() {
      super(0);
    }

    @Override
    public final Object a() {
      return g_2.a;
    }
  }

  public static final class OnStopDefault extends na.g_2 implements a_2 {

    public static final OnStopDefault INSTANCE = new OnStopDefault();

    public OnStopDefault() {
      super(0);
    }

    @Override
    public final Object a() {
      return g_2.a;
    }
  }

}
