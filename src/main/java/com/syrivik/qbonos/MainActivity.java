/*
 * Sets the main_activity layout as the activity's content through data binding when the activity
 * is created, and checks that a binding came back.
 */
package com.syrivik.qbonos;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.syrivik.bono_xunta_cultura.R;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.EmptyBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends AppCompatActivity {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      EmptyBinding binding = DataBindingUtil.setContentView(this, R.layout.main_activity);
      // Throws if setContentView returned null; the binding is not otherwise stored or used.
      Intrinsics.checkNotNullExpressionValue(binding, "setContentView(this, R.layout.main_activity)");
   }
}
