/*
 * Shows a captured image and lets the user confirm or cancel it. onCreateView binds the cancel,
 * check and preview views by hand into an AppBarBinding, failing with the name of the first
 * missing id. onViewCreated loads the file named by the "RESULT" argument into the preview with
 * Glide. The check button gets a PreviewClickListener built from the activity-scoped
 * TakePhotoViewModel, this fragment and the "CALLBACK_TO" destination.
 */
package com.syrivik.qbonos.ui.take_photo;

import androidx.viewbinding.ViewBindings;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syrivik.bono_xunta_cultura.R;

import java.io.File;

import listeners.ViewClickDelegate;

import ui.image.PreviewClickListener;
import ui.image.TakePhotoViewModel;

import viewbinding.AppBarBinding;

public final class TakePhotoPreviewFragment extends Fragment {
    public static final int DEFAULT_ARG = 0;
    /**
     * Set only when a "RESULT" path is passed; it stays null otherwise.
     */
    public String imagePath;
    public AppBarBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in order. missingId holds the id now checked, so the error names the
        // first missing one.
        View view = inflater.inflate(R.layout.fragment_take_photo_preview, container, false);
        int missingId = R.id.cancel;
        ImageView cancelView = (ImageView) ViewBindings.findChildViewById(view, R.id.cancel);
        if (cancelView != null) {
            missingId = R.id.check;
            ImageView checkView = (ImageView) ViewBindings.findChildViewById(view, R.id.check);
            if (checkView != null) {
                // The layout's root must be a ConstraintLayout, or this cast throws
                // ClassCastException; it is passed both as the binding's root and as one of its
                // views.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                missingId = R.id.preview;
                ImageView previewView = (ImageView) ViewBindings.findChildViewById(view, R.id.preview);
                if (previewView != null) {
                    this.binding = new AppBarBinding(constraintLayout, cancelView, checkView, constraintLayout, previewView);
                    return this.binding.root;
                }
            }
        }
        // getResourceName returns the full package:type/entry name, which the message appends.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Scoped to the activity, so the same instance is shared with the other fragments of that
        // activity.
        final TakePhotoViewModel takePhotoViewModel = new ViewModelProvider(activity).get(TakePhotoViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String path = arguments.getString("RESULT",null);
            if (path != null) {
                this.imagePath = path;
                // Glide gets a file Uri built from the path; without a "RESULT" path the preview
                // stays empty.
                Uri imageUri = Uri.fromFile(new File(path));
                RequestManager requestManager = Glide.with(this);
                RequestBuilder<Drawable> request = requestManager.load(imageUri);
                request.into(this.binding.preview);
            }
        }
        Bundle callbackArguments = getArguments();
        // No arguments, or arguments without "CALLBACK_TO", both give R.id.nav_main.
        int destinationId = callbackArguments != null ? callbackArguments.getInt("CALLBACK_TO",R.id.nav_main) :  R.id.nav_main;
        this.binding.check.setOnClickListener(new PreviewClickListener(takePhotoViewModel, this, destinationId));
        this.binding.cancel.setOnClickListener(new ViewClickDelegate(this,2));
    }
}
