/*
 * Shows a bottom sheet whose content is a bare LinearLayout built in code instead of inflated from
 * a layout, and holds a ServiceConnection that callers can pass when binding to a service; the
 * lifecycle overrides only defer to the superclass.
 */
package com.mirinex.movies.dialog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.mirinex.movies.ByteTextDecoder;

public class ScreenProjectionDialog extends BottomSheetDialogFragment {

	/**
	 * Tag for identifying this sheet, built once at class load from ByteTextDecoder.
	 */
	public static final String TAG = ByteTextDecoder.decode(new byte[]{},new byte[]{});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new LinearLayout(requireContext());
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Both callbacks take no action, so connecting or disconnecting through it changes no state in
	 * this fragment.
	 */
	public final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
		}
	};
}
