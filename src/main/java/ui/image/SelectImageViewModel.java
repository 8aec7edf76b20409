package ui.image;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * State for the camera screen. Its callbacks default to no-ops, and its LiveData fields
 * start with no value.
 */
public final class SelectImageViewModel extends ViewModel {

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public Function0<Unit> onRequestPermission = NoOpCameraSelected.INSTANCE;

    public Function0<Unit> onToggleTorch = NoOpFilesSelected.INSTANCE;

    public Function0<Unit> onTakePicture = NoOpDismiss.INSTANCE;

    public final MutableLiveData<Boolean> visible = new MutableLiveData<>();
}
