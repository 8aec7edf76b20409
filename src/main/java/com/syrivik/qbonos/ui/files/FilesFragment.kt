/*
 * Lists the files of the merchant whose id is read from the stored OAuth JSON, and lets the user
 * add a new file by camera or file picker. Picked files come back through activityLauncher and are
 * copied into the cache, while camera photos arrive through the activity-scoped TakePhotoViewModel
 * and are taken over when the view is created. Both paths call viewModel.uploader.upload. A single
 * observer on uploader.data shows a progress dialog on LOADING and dismisses it on every final
 * status. On SUCCESS it navigates to the add-file screen with the TempFile as JSON under
 * "TEMP_FILE".
 */
package com.syrivik.qbonos.ui.files

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.core.StateData
import com.syrivik.qbonos.core.StateData.DataStatus
import com.syrivik.qbonos.core.view.ProgressDialog
import com.syrivik.qbonos.model.OAuth
import com.syrivik.qbonos.model.TempFile
import app.databinding.ListScreenBinding
import filelist.FileAdapter
import filelist.StateObserver
import filelist.StateViewModel
import ui.image.SelectImageSourceDialog
import ui.image.TakePhotoViewModel
import navhost.findNavController
import navigation.SafeNavigation
import java.io.File

class FilesFragment : Fragment() {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Assigned in onViewCreated. Being lateinit, any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: StateViewModel

    /**
     * Activity-scoped view model that holds the path of a photo waiting to be uploaded.
     */
    private lateinit var photoViewModel: TakePhotoViewModel
    private lateinit var binding: ListScreenBinding

    lateinit var adapter: FileAdapter

    private lateinit var progressDialog: ProgressDialog

    // Receives the result of the activity started to pick or take a file
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK is handled, so a cancelled pick does nothing.
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data!!.data!!
                // The picked content is copied into the cache under its display name, whose
                // extension later picks the preview, and the copy is uploaded.
                val resolver = requireContext().contentResolver
                // The projection has the single DISPLAY_NAME column, so index 0 reads it. A null
                // cursor or an empty one gives a null name, and use closes the cursor.
                val name = resolver.query(data, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
                // The name falls back to the Uri's last path segment and then to "upload". A Uri
                // ending in "/document/42" with no display name becomes cacheDir/42, and a second
                // file with the same name overwrites the earlier copy.
                val file = File(requireContext().cacheDir, name ?: data.lastPathSegment ?: "upload")
                resolver.openInputStream(data)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                // The outcome is not returned here but reported through uploader.data, which
                // onViewCreated observes.
                viewModel.uploader.upload(file)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater, R.layout.files_fragment,
            container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the list state lives as long as this fragment does.
        viewModel = ViewModelProvider(this).get(StateViewModel::class.java)
        photoViewModel = ViewModelProvider(requireActivity()).get(TakePhotoViewModel::class.java)

        binding.setViewModel(viewModel)
        // Lets the layout's LiveData bindings update only while the view's lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner

        val preferences = requireContext().getSharedPreferences("WORKARDS", Context.MODE_PRIVATE)

        preferences.edit().apply()

        // With no stored value the "{}" default yields an OAuth whose fields keep Gson's defaults,
        // so merchantId may be unset.
        val oauthJson = preferences.getString("oauth", "{}")

        val oAuth = Gson().fromJson(oauthJson ?: "", OAuth::class.java) as OAuth

        // Must run before the load below, which reads merchantId.
        viewModel.merchantId = oAuth.merchantId

        adapter = FileAdapter()
        binding.recyclerView.run {
            // A photo taken with the camera is handed over here and uploaded once
            val fileSelected = photoViewModel.filePath
            if (fileSelected != null) {
                val newFile = File(fileSelected)
                // The path is cleared before uploading so that a later onViewCreated does not
                // upload the same photo again.
                photoViewModel.filePath = null
                viewModel.uploader.upload(newFile)
            }

            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@FilesFragment.adapter

        }

        // The clicked item is passed to the detail screen as JSON under "FILE".
        adapter.onItemClick = {

            val bundle = Bundle().apply {
                putString("FILE", Gson().toJson(it))
            }

            SafeNavigation.navigate(
                findNavController(requireActivity()),
                R.id.action_nav_main_to_nav_file_detail, bundle
            )
        }

        // The load is started before observing. The observer still receives whatever value
        // merchants holds when it attaches.
        viewModel.repository.loadMerchant(viewModel.merchantId)

        viewModel.repository.merchants.observe(viewLifecycleOwner, StateObserver(
            this, 0
        ))


        // Fills in the placeholder view used when there are no files. Its button opens the
        // add-file choice.
        binding.emptyDataView.run {
            setTitle(getString(R.string.no_files))
            setButtonText(getString(R.string.add_file))
            setSubtitle(getString(R.string.no_files_text))
            setImage(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_baseline_folder_24))
            // The listener reads viewModel.onAddFileClicked on each click, so it is fine that
            // onAddFileClicked is only assigned further down.
            setOnClickListener {
                viewModel.onAddFileClicked()
            }
        }

        // The dialog is shown on childFragmentManager, which ties it to this fragment's lifecycle.
        // Both actions receive this fragment.
        viewModel.onAddFileClicked = {
            // Lets the user choose between taking a photo and picking a file
            val factory = SelectImageSourceDialog.factory
            val cameraCaptureStrategy = OpenTakePhotoAction(this)
            val galleryCaptureStrategy = OpenFilePickAction(this)
            val dialog = factory.newInstance(
                cameraCaptureStrategy = cameraCaptureStrategy,
                galleryCaptureStrategy = galleryCaptureStrategy)

            dialog.show(childFragmentManager, "")
        }

        // Handles one upload. On SUCCESS, FAILURE or ERRORS the observer removes itself and resets
        // the uploader. Otherwise LiveData would hand the last result to the next observer, which
        // would navigate again or show the error again.
        viewModel.uploader.data.observe(viewLifecycleOwner, object : Observer<StateData<TempFile>> {
            override fun onChanged(stateData: StateData<TempFile>) {

                when (stateData.status) {
                    DataStatus.SUCCESS -> {
                        // Dismisses the dialog created in the LOADING branch.
                        progressDialog.dismiss()
                        val tempFile  = stateData.data

                        /*putString to send*/
                        val bundle = Bundle().apply {
                            putString("TEMP_FILE", Gson().toJson(tempFile))
                        }
                        // The observer is removed before resetUploader so that this observer never
                        // handles whatever the reset publishes.
                        viewModel.uploader.data.removeObserver(this)
                        viewModel.resetUploader()
                        requireActivity().runOnUiThread {
                            SafeNavigation.navigate(
                                findNavController(requireActivity()),
                                R.id.action_nav_files_to_nav_add_file, bundle
                            )
                        }
                    }
                    // FAILURE and ERRORS are handled alike, with the same generic message.
                    DataStatus.FAILURE -> {
                        progressDialog.dismiss()
                        Snackbar.make(binding.root, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show()
                        viewModel.uploader.data.removeObserver(this)
                        viewModel.resetUploader()

                    }
                    DataStatus.ERRORS -> {
                        progressDialog.dismiss()
                        Snackbar.make(binding.root, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show()
                        viewModel.uploader.data.removeObserver(this)
                        viewModel.resetUploader()

                    }
                    DataStatus.LOADING -> {
                        // A new dialog is created for each LOADING value and stored in the field,
                        // so the final branches dismiss the most recent one.
                        progressDialog = ProgressDialog.newInstance()
                        progressDialog.show(
                            childFragmentManager,
                            "AddFileFragment"
                        )
                    }
                    else -> {
                    }
                }
            }
        })
    }
}
