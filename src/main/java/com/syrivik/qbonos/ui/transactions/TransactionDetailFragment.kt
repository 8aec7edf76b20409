/*
 * Shows one transaction's attached ticket file and lets the user add or delete it. onViewCreated
 * reads the transaction from its JSON argument, wires the empty view and the delete dialog, and
 * observes the repository's LiveData. It then does one of two things: it uploads a file path left
 * on the activity-scoped photo view model, or it fetches the transaction from the service.
 * loadTicketImage clears every visibility flag and shows one viewer, chosen by the URL's
 * extension. uploadFile compresses a file, then sends its storage id to the service, with a
 * progress dialog shown while compression runs.
 */
package com.syrivik.qbonos.ui.transactions

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.MediaController
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.core.StateData
import com.syrivik.qbonos.core.view.ProgressDialog
import com.syrivik.qbonos.model.TempFile
import com.syrivik.qbonos.model.Transaction
import com.syrivik.qbonos.model.UploadImageRequest
import app.databinding.MediaDetailBinding
import observers.FileDetailObserver
import filelist.StateObserver
import handlers.EventObserver
import handlers.ResultCallback
import ui.image.SelectImageSourceDialog
import ui.image.TakePhotoViewModel
import app.payments.TransactionCallback
import app.payments.TransactionStatusCallback
import api.FileUploader
import transactions.DismissListener
import transactions.TransactionActionListener
import transactions.TransactionDetailViewModel
import java.io.File

class TransactionDetailFragment : Fragment() {

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    lateinit var viewModel: TransactionDetailViewModel
    lateinit var photoViewModel: TakePhotoViewModel
    lateinit var binding: MediaDetailBinding

    /**
     * Registered during construction, because registerForActivityResult must be called before the
     * fragment is created.
     */
    val pickImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultCallback(this, 17)
    )

    /**
     * Assigned only in uploadFile's LOADING branch and dismissed by its other branches, so each
     * upload must report LOADING before its outcome.
     */
    lateinit var progressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.transaction_detail_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, while the photo view model is scoped to the activity, so a
        // filePath set by another screen of the same activity is visible here.
        viewModel = ViewModelProvider(this).get(TransactionDetailViewModel::class.java)

        photoViewModel = ViewModelProvider(requireActivity()).get(TakePhotoViewModel::class.java)

        // requireArguments throws if the fragment was created without an arguments bundle.
        val json = requireArguments().getString("TRANSACTION")

        viewModel.transaction = Gson().fromJson(json, Transaction::class.java)

        // Lets LiveData bound in the layout update the views while this view is alive.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.setViewModel(viewModel)

        binding.emptyView.setTitle(getString(R.string.no_ticket_image))

        binding.emptyView.setButtonText(getString(R.string.add_ticket_image))

        binding.emptyView.setSubtitle(getString(R.string.no_ticket_image_text))

        binding.emptyView.setImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_receipt_24))

        // The lambda reads onAddClicked at click time, so assigning it just below still takes effect.
        binding.emptyView.setOnClickListener { viewModel.onAddClicked?.invoke() }

        // Shown through childFragmentManager so the source dialog belongs to this fragment.
        viewModel.onAddClicked = {
            SelectImageSourceDialog.factory(
                takePhotoClickAction = CameraClickAction(this),
                pickFileClickAction = FilesClickAction(this)
            ).show(childFragmentManager, "")
        }

        // Only the positive button acts, through TransactionActionListener; the negative one just
        // closes the dialog.
        viewModel.onDeleteClicked = {
            AlertDialog.Builder(requireContext()).setTitle(R.string.delete_file)
                .setMessage(R.string.confirm_delete_file)
                .setPositiveButton(R.string.yes, TransactionActionListener(this))
                .setNegativeButton(R.string.no, DismissListener())
                .create().show()
        }

        // All three observers use viewLifecycleOwner, so they are dropped when the view is
        // destroyed and do not pile up when it is recreated.
        viewModel.repository.transaction.observe(viewLifecycleOwner, FileDetailObserver(this, 4))

        viewModel.repository.transactionEvent.observe(viewLifecycleOwner, EventObserver(this, 2))

        viewModel.repository.voidEvent.observe(viewLifecycleOwner, StateObserver(this, 3))

        val imagePath = photoViewModel.filePath

        if (imagePath != null) {

            val media = File(imagePath)

            uploadFile(media)

            // Cleared after starting the upload so a recreated view does not upload the same file
            // again.
            photoViewModel.filePath = null
        } else {
            val repository = viewModel.repository
            val merchantId = viewModel.transaction.merchantId
            val transactionId = viewModel.transaction.transactionId
            // Posted before the request is enqueued, so observers see a loading state until
            // TransactionStatusCallback posts the result.
            repository.transaction.postLoading()
            repository.transactionsService.getTransaction(merchantId, transactionId)
                .enqueue(TransactionStatusCallback(repository))
        }
    }

    fun loadTicketImage() {
        // The binding reads the transaction (title, delete icon) only when its view model is set.
        binding.setViewModel(viewModel)
        // Every flag is reset first, so a reload never leaves two viewers visible.
        viewModel.showVideo.value = false
        viewModel.showAudio.value = false
        viewModel.showImage.value = false
        viewModel.showUnsupported.value = false
        viewModel.showPdf.value = false
        viewModel.showEmpty.value = false

        if (viewModel.transaction.imageUrl != null) {
            // The viewer is chosen by the extension after the last dot of the URL
            val fileExtension: String = viewModel.transaction.imageUrl?.substring(
                viewModel.transaction.imageUrl?.lastIndexOf(".")!!
            ).toString()
            when(fileExtension) {
                ".jpg", ".png", ".jpeg" -> {

                    // Glide.with(view) ties the request to that view's lifecycle.
                    Glide.with(binding.imageView)
                        .load(viewModel.transaction.imageUrl)
                        .into(binding.imageView)

                    viewModel.showImage.value = true
                }
                ".mp3" -> {
                    viewModel.showAudio.value = true
                    binding.audioView.setVideoPath(viewModel.transaction.imageUrl)
                    val mediaController = MediaController(requireContext())
                    binding.audioView.setMediaController(mediaController)
                    binding.audioView.start()
                    // Keeps the playback controls visible for 6000 ms before they auto-hide.
                    mediaController.show(6000)
                }

                ".mp4" -> {
                    viewModel.showVideo.value = true
                    binding.secondVideoView.setVideoPath(viewModel.transaction.imageUrl)
                    val mediaController = MediaController(requireContext())
                    binding.secondVideoView.setMediaController(mediaController)
                    binding.secondVideoView.start()
                    mediaController.show(6000)
                }

                ".pdf" -> {

                    // JavaScript is enabled for the viewer page, which WebView loads in place of
                    // the PDF itself.
                    binding.webView.settings.javaScriptEnabled = true
                    binding.webView.settings.builtInZoomControls = true
                    binding.webView.webChromeClient = WebChromeClient()

                    // The file URL is encoded so its own query characters do not break the outer
                    // url parameter.
                    binding.webView.loadUrl(
                        "https://docs.google.com/viewer?embedded=true&url="
                                + Uri.encode(viewModel.transaction.imageUrl)
                    )

                    viewModel.showPdf.value = true
                }

                else ->  {
                    viewModel.showUnsupported.value = true
                }
            }
        } else {
            // No URL means no ticket yet, so the empty view with its add button is shown.
            viewModel.showEmpty.value = true
        }
    }

    fun uploadFile(file: File) {
        // A fresh uploader per file, so the observer below never gets an earlier upload's result.
        viewModel.uploader = FileUploader()
        val uploader = viewModel.uploader

        // LiveData gives a new observer its latest value, so the observer registered next still
        // sees a state posted before it was attached.
        uploader.compressFile(file)

        viewModel.uploader.compressedImage.observe(viewLifecycleOwner, object : Observer<StateData<*>> {
            override fun onChanged(response: StateData<*>) {
                when (response.status) {
                    StateData.DataStatus.SUCCESS -> {

                        progressDialog.dismiss()

                        // Removed on every terminal state, so this observer handles exactly one
                        // upload.
                        viewModel.uploader.compressedImage.removeObserver(this)

                        // If compression reports success without data, the dialog is closed and no
                        // request is sent.
                        val tempFile = response.data as TempFile?

                        if (tempFile == null) return

                        val repository = viewModel.repository
                        val merchantId = viewModel.transaction.merchantId
                        val transactionId = viewModel.transaction.transactionId
                        // Only the storage id of the compressed temp file is sent.
                        val request = UploadImageRequest(tempFile.storageId)
                        // Loading is posted first; TransactionCallback later posts the result into
                        // transactionEvent, which the EventObserver from onViewCreated handles.
                        repository.transactionEvent.postLoading()
                        repository.transactionsService.uploadImage(merchantId, transactionId, request)
                            .enqueue(TransactionCallback(repository))
                    }
                    // FAILURE and ERRORS are handled identically: close the dialog, show a generic
                    // snackbar and stop observing.
                    StateData.DataStatus.FAILURE -> {

                        progressDialog.dismiss()

                        val snackbar = Snackbar.make(
                            binding.root,
                            R.string.something_went_wrong, Snackbar.LENGTH_LONG
                        )

                        snackbar.show()

                        viewModel.uploader.compressedImage.removeObserver(this)
                    }
                    StateData.DataStatus.ERRORS -> {

                        progressDialog.dismiss()

                        val snackbar = Snackbar.make(
                            binding.root,
                            R.string.something_went_wrong, Snackbar.LENGTH_LONG
                        )

                        snackbar.show()

                        viewModel.uploader.compressedImage.removeObserver(this)
                    }
                    StateData.DataStatus.LOADING -> {

                        // A new dialog is created for each LOADING state and shown under the tag
                        // "AddFileFragment".
                        progressDialog = ProgressDialog.newInstance()

                        progressDialog.show(childFragmentManager, "AddFileFragment")
                    }
                }
            }
        })
    }

}
