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

/**
 * Shows the image whose path comes in the "RESULT" argument, with confirm and cancel buttons.
 */
public final class TakePhotoPreviewFragment extends Fragment {
    public static final int DEFAULT_ARG = 0;
    public String imagePath;
    public AppBarBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in order. i holds the id being checked, so the exception names the
        // first missing one.
        View view = inflater.inflate(R.layout.fragment_take_photo_preview, container, false);
        int i = R.id.cancel;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.cancel);
        if (imageView != null) {
            i = R.id.check;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.check);
            if (imageView2 != null) {
                // The root itself is the ConstraintLayout, passed to the binding both as root and
                // as a field.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.preview;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.preview);
                if (imageView3 != null) {
                    this.binding = new AppBarBinding(constraintLayout, imageView, imageView2, constraintLayout, imageView3);
                    View view2 = (ConstraintLayout) this.binding.root;
                    return view2;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity requireActivity = requireActivity();
        // Scoped to the activity, so the confirm listener shares this view model with other
        // fragments of the same activity.
        final TakePhotoViewModel takePhotoViewModel = new ViewModelProvider(requireActivity).get(TakePhotoViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without "RESULT", imagePath stays null and the preview stays empty.
            String string = arguments.getString("RESULT",null);
            if (string != null) {
                this.imagePath = string;
                Uri fromFile = Uri.fromFile(new File(string));
                RequestManager with = Glide.with(this);
                RequestBuilder<Drawable> asDrawable = with.load(fromFile);
                ImageView imageView = (ImageView) this.binding.preview;
                asDrawable.into(imageView);
            }
        }
        Bundle arguments2 = getArguments();
        // A missing "CALLBACK_TO" falls back to R.id.nav_main.
        Integer num = arguments2 != null ? Integer.valueOf(arguments2.getInt("CALLBACK_TO",R.id.nav_main)) :  Integer.valueOf(R.id.nav_main);
        int intValue = num;
        ((ImageView) this.binding.check).setOnClickListener(new PreviewClickListener(takePhotoViewModel, this, intValue));
        ((ImageView) this.binding.cancel).setOnClickListener(new ViewClickDelegate(this,2));
    }
}
