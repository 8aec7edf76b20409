package com.syrivik.qbonos;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrivik.bono_xunta_cultura.R;

import e.g_2;

import app.databinding.EmptyBinding;

import z.e_2;

public final class MainActivity extends g_2 {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout id given to setContentView must match the one passed with android.R.id.content
      // below, since both calls refer to the same inflated main_activity.
      setContentView(R.layout.main_activity);
      ViewDataBinding binder = DataBindingUtil.b(null, (ViewGroup)this.getWindow().getDecorView().findViewById(android.R.id.content), 0, R.layout.main_activity);
      e_2.m(binder, "setContentView(this, R.layout.main_activity)");
      EmptyBinding binding = (EmptyBinding)binder;
   }
}
