package filedetail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrivik.qbonos.model.File;

import app.payments.MerchantRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * State of the file detail screen: the file, which viewer is shown, and the repository whose
 * emptyResult reports the deletion.
 */
public final class FileViewModel extends ViewModel {

    public final MutableLiveData<Boolean> showVideo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showAudio = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showImage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showUnsupported = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showWebView = new MutableLiveData<>();

    public final MerchantRepository fileRepository = new MerchantRepository();
    public int merchantId;
    /**
     * Runs when the delete icon is tapped; the fragment sets it to ask for confirmation.
     */
    public Function1<? super File, Unit> onDeleteClicked = file -> Unit.INSTANCE;

    private File file;

    public final File getFile() {
        return file;
    }

    public final void setFile(File file) {
        this.file = file;
    }
}
