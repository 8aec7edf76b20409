package upload;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrivik.qbonos.model.TempFile;

import app.payments.MerchantRepository;

/**
 * State of the add-file screen: the uploaded TempFile, which preview is shown, and the repository
 * that saves the file record for the merchant.
 */
public final class UploadViewModel extends ViewModel {

    public final MutableLiveData<Boolean> showPdf = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showImage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showVideo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showAudio = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showUnsupported = new MutableLiveData<>();

    public final MerchantRepository repository = new MerchantRepository();
    public TempFile tempFile;
    public int merchantId;

    public final TempFile file() {
        return tempFile;
    }
}
