/*
 * Bottom sheet with two rows, camera and files, each given a click listener once the view exists.
 * Callers get an instance from the nested factory, which writes the two callbacks straight into
 * fields rather than into the arguments. onCreateView checks the layout and builds the binding,
 * onViewCreated attaches the listeners through that binding, and onDestroyView drops it.
 */
package ui.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syrivik.bono_xunta_cultura.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.databinding.LayoutPair;

import androidx.viewbinding.ViewBindings;

import listeners.IndexedClickListener;

import kotlin.jvm.internal.Intrinsics;

import filelist.ClickAction;

public final class SelectImageSourceDialog extends BottomSheetDialogFragment {

    public static final SourceDialogFactory factory = new SourceDialogFactory();

    /**
     * Both callbacks default to no-ops, so a dialog created without the factory still has callable
     * handlers.
     */
    public Function0<Unit> onCameraClick = NoOpCameraAction.INSTANCE;
    public Function0<Unit> onFilesClick = NoOpFilesAction.INSTANCE;

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated reads it to reach the
     * two rows.
     */
    public LayoutPair binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_select_image_source_dialog, container, false);
        // id always holds the view checked last, so the exception names the first required child
        // that is missing. For example, a layout without a divider reports the divider's resource
        // name.
        int id = R.id.camera;
        ConstraintLayout camera = ViewBindings.findChildViewById(view, R.id.camera);
        if (camera != null) {
            id = R.id.divider;
            if (ViewBindings.findChildViewById(view, R.id.divider) != null) {
                id = R.id.files;
                ConstraintLayout files = ViewBindings.findChildViewById(view, R.id.files);
                if (files != null) {
                    id = R.id.imageView15;
                    if (ViewBindings.findChildViewById(view, R.id.imageView15) != null) {
                        id = R.id.imageView151;
                        if (ViewBindings.findChildViewById(view, R.id.imageView151) != null) {
                            // The inflated root itself is the ConstraintLayout that the binding
                            // keeps as its root.
                            ConstraintLayout rootLayout = (ConstraintLayout)view;
                            id = R.id.textView46;
                            if (ViewBindings.findChildViewById(view, R.id.textView46) != null) {
                                id = R.id.textView461;
                                if (ViewBindings.findChildViewById(view, R.id.textView461) != null) {
                                    id = R.id.textView47;
                                    if (ViewBindings.findChildViewById(view, R.id.textView47) != null) {
                                        // Only the root and the two clickable rows are kept; the
                                        // remaining views are only checked for presence.
                                        binding = new LayoutPair(rootLayout, camera, files);
                                        Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.root");
                                        return rootLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system recreates has only the no-op callbacks: close it rather than offer
        // rows that do nothing.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the old view hierarchy, which the fragment instance can outlive.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        LayoutPair cameraBinding = this.binding;
        if (cameraBinding != null) {
            View cameraRow = cameraBinding.firstLayout;
            if (cameraRow != null) {
                // The listener receives this dialog and index 1, while the files row below uses
                // index 2.
                cameraRow.setOnClickListener(new ClickAction(this, 1));
            }
        }

        LayoutPair filesBinding = this.binding;
        if (filesBinding != null) {
            View filesRow = filesBinding.secondLayout;
            if (filesRow != null) {
                filesRow.setOnClickListener(new IndexedClickListener(this, 2));
            }
        }
    }

    public static final class Factory {

        /**
         * The callbacks are plain field writes and are not saved in the arguments bundle, so they
         * do not survive recreation; the bundle it sets is empty.
         */
        public final SelectImageSourceDialog newInstance(Function0<Unit> onCameraClick, Function0<Unit> onFilesClick) {

            SelectImageSourceDialog fragment = new SelectImageSourceDialog();
            fragment.setArguments(new Bundle());

            fragment.onCameraClick = onCameraClick;
            fragment.onFilesClick = onFilesClick;

            return fragment;
        }
    }
}
