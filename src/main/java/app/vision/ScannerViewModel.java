package app.vision;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Holds the scanner's state. Both callbacks default to objects that only return g_2.a until they
 * are replaced.
 */
public final class ScannerViewModel extends ViewModel {

  public String lastResult;
  public String amount;
  public final MutableLiveData<Boolean> isBusy = new MutableLiveData<Boolean>();
  /**
   * Both defaults are non-null, so callers can invoke the callbacks without a null check.
   */
  public Function0<Unit> onStartCallback = OnStartDefault.INSTANCE;
  public Function0<Unit> onStopCallback = OnStopDefault.INSTANCE;
  public final MutableLiveData<Boolean> isCameraOpen = new MutableLiveData<Boolean>();

  public static final class OnStartDefault extends kotlin.jvm.internal.Lambda implements Function0 {

    public static final OnStartDefault INSTANCE = new OnStartDefault();

    public OnStartDefault() {
      super(0);
    }

    @Override
    public final Object invoke() {
      return Unit.INSTANCE;
    }
  }

  public static final class OnStopDefault extends kotlin.jvm.internal.Lambda implements Function0 {

    public static final OnStopDefault INSTANCE = new OnStopDefault();

    public OnStopDefault() {
      super(0);
    }

    @Override
    public final Object invoke() {
      return Unit.INSTANCE;
    }
  }

}
