package com.syrivik.qbonos;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrivik.bono_xunta_cultura.R;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.EmptyBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends AppCompatActivity {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout id given to setContentView must match the one passed with android.R.id.content
      // below, since both calls refer to the same inflated main_activity.
      ViewDataBinding binder = DataBindingUtil.setContentView(this, R.layout.main_activity);
      Intrinsics.checkNotNullExpressionValue(binder, "setContentView(this, R.layout.main_activity)");
      EmptyBinding binding = (EmptyBinding)binder;
   }
}
