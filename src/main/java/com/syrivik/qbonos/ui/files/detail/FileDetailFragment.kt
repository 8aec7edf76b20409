/*
 * Shows one file passed in as JSON and picks an audio player, video player, web viewer or image
 * view from the extension at the end of its URL. onViewCreated puts the file into the
 * fragment-scoped FileViewModel, clears every show flag and then sets the one that matches the
 * extension. It also copies the stored merchant's id into the view model and sets a delete
 * callback that asks the user to confirm first. Finally it observes the repository's empty-result
 * LiveData.
 */
package com.syrivik.qbonos.ui.files.detail

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.MediaController
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.core.view.ProgressDialog
import com.syrivik.qbonos.model.File
import com.syrivik.qbonos.model.Merchant
import app.databinding.VideoDetailBinding
import transactions.DismissListener
import filedetail.DeleteConfirmListener
import filedetail.FileViewModel
import observers.FileDetailObserver

class FileDetailFragment : Fragment(){
    lateinit var viewModel: FileViewModel
    lateinit var progressDialog: ProgressDialog

    lateinit var binding: VideoDetailBinding


    companion object {
        const val defaultValue: Int = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.file_detail_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        viewModel = ViewModelProvider(this).get(FileViewModel::class.java)
        // If the FILE argument is missing, Gson returns null for the null string and the cast to
        // File fails.
        viewModel.file = Gson().fromJson(requireArguments().getString("FILE"), File::class.java) as File

        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        // All five flags are cleared first, because the view model can outlive an earlier view,
        // and the branches below set only one of them back to true.
        viewModel.showVideo.value = false
        viewModel.showAudio.value = false
        viewModel.showImage.value = false
        viewModel.showUnsupported.value = false
        viewModel.showWebView.value = false

        val fileUrl = viewModel.file.fileUrl
        // The extension keeps its dot and its case. "clip.MP4" gives ".MP4", which falls to
        // unsupported. With no dot, lastIndexOf returns -1 and is raised to 0, so the whole URL is
        // compared and also lands in else. A null URL gives null, which goes to else as well.
        val extension = fileUrl?.substring(fileUrl.lastIndexOf(".").coerceAtLeast(0))

        when (extension) {
            ".mp3" -> {
                val mediaController = MediaController(requireContext())

                viewModel.showAudio.value = true

                binding.audioView.setVideoPath(viewModel.file.fileUrl)
                binding.audioView.setMediaController(mediaController)
                binding.audioView.start()

                // The controls stay visible for 6000 ms.
                mediaController.show(6000)

            }
            ".mp4" -> {
                val mediaController = MediaController(requireContext())

                viewModel.showVideo.value = true


                binding.videoView.setVideoPath(viewModel.file.fileUrl)
                binding.videoView.setMediaController(mediaController)
                binding.videoView.start()

                // The controller is shown for the same 6000 ms as in the audio branch.
                mediaController.show(6000)
            }
            ".pdf" -> {
                // The PDF is not loaded directly but through an embedded online viewer page. The
                // file URL is encoded with Uri.encode so that its own "?" and "&" do not split the
                // viewer's query string.
                binding.webView.apply {
                    settings.javaScriptEnabled = true
                    settings.builtInZoomControls = true
                }
                binding.webView.webChromeClient = WebChromeClient()


                binding.webView.loadUrl("https://docs.google.com/viewer?embedded=true&url=${Uri.encode(viewModel.file.fileUrl)}")

                viewModel.showWebView.value = true
            }
            ".jpg", ".png", ".jpeg" -> {
                viewModel.showImage.value = true

                // Glide loads the image off the main thread and ties the request to the image
                // view's lifecycle.
                Glide.with(binding.imageView)
                    .load(viewModel.file.fileUrl)
                    .into(binding.imageView)
            }
            else ->{
                viewModel.showUnsupported.value = true
            }
        }

        // Read the stored merchant
        val prefs = requireContext().getSharedPreferences("WORKARDS", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.apply()
        // When no merchant is stored, the "{}" default parses to a Merchant with none of its
        // fields set.
        val merchantJson = prefs.getString("merchant", "{}") ?: ""
        val merchant = Gson().fromJson(merchantJson, Merchant::class.java) as Merchant
        viewModel.merchantId = merchant.merchantId

        // Deletion happens only after confirmation: the positive button hands off to
        // DeleteConfirmListener with this fragment, and the negative button just dismisses the
        // dialog.
        viewModel.onDeleteClicked = {
            // Create and show a dialog
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.delete_file)
                .setMessage(R.string.confirm_delete_file)
                .setPositiveButton(R.string.yes, DeleteConfirmListener(this))
                .setNegativeButton(R.string.no, DismissListener.INSTANCE)
                .create()
                .show()
        }


        // Live data
        viewModel.fileRepository.emptyResult.observe(viewLifecycleOwner, FileDetailObserver(this, 1))
    }
}
