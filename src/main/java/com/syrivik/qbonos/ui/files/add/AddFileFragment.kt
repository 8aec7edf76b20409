/*
 * Previews a file that has just been uploaded, before it is added. The TempFile comes as JSON in
 * the "TEMP_FILE" argument, and the merchant id comes from the "merchant" JSON in preferences.
 * Both are put into UploadViewModel, which is then bound to the layout. The extension of fileUrl
 * picks one preview (web viewer, image, video, audio or unsupported) and sets the matching show
 * flag on the view model. Finally the fragment observes the repository's selected merchant.
 */
package com.syrivik.qbonos.ui.files.add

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
import com.syrivik.qbonos.model.Merchant
import com.syrivik.qbonos.model.TempFile
import app.databinding.ContentBinding
import filelist.StateObserver
import upload.UploadViewModel

class AddFileFragment : Fragment() {

    companion object {
        const val defaultCode = 0
    }

    private lateinit var viewModel: UploadViewModel
    lateinit var binding: ContentBinding

    @JvmField var dialog: ProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater, R.layout.add_file_fragment,
            container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(UploadViewModel::class.java)

        /**
         * TempFile is sent by FilesFragment.kt*/
        val tempFileJson = requireArguments().getString("TEMP_FILE")

        viewModel.tempFile = Gson().fromJson(tempFileJson, TempFile::class.java) as TempFile



        val preferences = requireContext().getSharedPreferences("WORKARDS",
            Context.MODE_PRIVATE)


        preferences.edit().apply()

        val merchantJson = preferences.getString("merchant", "{}")

        // A missing entry gives "{}", so Merchant keeps Gson's default field values.
        val merchant =  Gson().fromJson(merchantJson ?: "", Merchant::class.java) as Merchant

        viewModel.merchantId = merchant.merchantId





        binding.run {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@AddFileFragment.viewModel)
        }

        val extension = viewModel.tempFile.run {
            fileUrl.substring(fileUrl.lastIndexOf(".").coerceAtLeast(0))
        }

        when (extension) {
            ".pdf" -> {
                binding.webView.apply {

                    settings.javaScriptEnabled = true
                    settings.builtInZoomControls = true
                    this.webChromeClient = WebChromeClient()


                    // The file URL is encoded so that its own "?" and "&" stay inside the url
                    // parameter instead of splitting the viewer's query.
                    loadUrl("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(viewModel.tempFile.fileUrl))

                    viewModel.showPdf.value = true
                }
            }
            ".jpeg", ".jpg", ".png" -> {
                // Glide.with(view) ties the image request to that view's lifecycle.
                Glide.with(binding.previewImage).load(viewModel.tempFile.fileUrl).into(binding.previewImage)
                viewModel.showImage.value = true
            }
            ".mp4" -> {
                binding.videoView.run {
                    viewModel.showVideo.value = true

                    setVideoPath(viewModel.tempFile.fileUrl)

                    val mediaController = MediaController(requireContext())
                    setMediaController(mediaController)

                    start()
                    // The controller stays visible for 6000 ms and then hides until touched.
                    mediaController.show(6000)
                }
            }
            ".mp3" -> {
                // Audio is played through the same setVideoPath and MediaController calls as
                // video, on audioView.
                binding.audioView.run {
                    viewModel.showAudio.value = true

                    setVideoPath(viewModel.tempFile.fileUrl)

                    val mediaController = MediaController(requireContext())
                    setMediaController(mediaController)

                    start()
                    mediaController.show(6000)
                }
            }
            else ->
                viewModel.showUnsupported.value = true
        }

        viewModel.repository.selectedMerchant.observe(viewLifecycleOwner, StateObserver(
            this, 1
        ))

    }
}
