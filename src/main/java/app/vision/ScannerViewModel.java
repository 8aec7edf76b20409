/*
 * Holds scanning state: the last result and amount strings, busy and camera-open flags as
 * LiveData, and two replaceable callbacks, one to request permission and one to toggle the torch.
 */
package app.vision;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Holds the scanner's state. Both callbacks default to objects that only return Unit.INSTANCE
 * until they are replaced.
 */
public final class ScannerViewModel extends ViewModel {

  public String lastResult;
  public String amount;
  /**
   * Both MutableLiveData fields start with no value, so getValue returns null until a value is
   * set.
   */
  public final MutableLiveData<Boolean> isBusy = new MutableLiveData<Boolean>();
  public Function0<Unit> onRequestPermission = RequestPermissionDefault.INSTANCE;
  public Function0<Unit> onToggleTorch = ToggleTorchDefault.INSTANCE;
  public final MutableLiveData<Boolean> isCameraOpen = new MutableLiveData<Boolean>();

  public static final class RequestPermissionDefault extends kotlin.jvm.internal.Lambda implements Function0 {

    public static final RequestPermissionDefault INSTANCE = new RequestPermissionDefault();

    public RequestPermissionDefault() {
      // super(0) declares the lambda's arity as zero parameters, matching Function0.
      super(0);
    }

    @Override
    public final Object invoke() {
      return Unit.INSTANCE;
    }
  }

  public static final class ToggleTorchDefault extends kotlin.jvm.internal.Lambda implements Function0 {

    public static final ToggleTorchDefault INSTANCE = new ToggleTorchDefault();

    public ToggleTorchDefault() {
      super(0);
    }

    @Override
    public final Object invoke() {
      return Unit.INSTANCE;
    }
  }

}
