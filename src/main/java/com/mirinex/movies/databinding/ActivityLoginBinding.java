/*
 * Binds the login screen layout to typed final fields. inflate creates the views and passes the
 * root to bind. bind searches for each required child by id in a fixed order, wraps the header
 * view in its own LayoutHeaderBinding, and either returns a complete binding or throws when a
 * child is absent, so a caller never gets a partly filled one.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton btnGetCode;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final TextInputLayout inputCode;

  @NonNull
  public final TextInputLayout inputEmail;

  public ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnGetCode,
      @NonNull MaterialButton btnLogin, @NonNull LayoutHeaderBinding header,
      @NonNull TextInputLayout inputCode, @NonNull TextInputLayout inputEmail) {
    this.root = rootView;
    this.btnGetCode = btnGetCode;
    this.btnLogin = btnLogin;
    this.header = header;
    this.inputCode = inputCode;
    this.inputEmail = inputEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes get no container to resolve against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by hand after inflating unattached, so a null parent combined with
   * true fails at addView.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so a break leaves it on the failed id. For example, if
    // btn_get_code, btn_login and header all exist but input_code does not, the error names
    // input_code and input_email is not checked.
    int id;
    missingId: {
      id = R.id.btn_get_code;
      MaterialButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is created mid-sequence; a later missing input throws anyway and the
      // header binding is dropped.
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      id = R.id.input_code;
      TextInputLayout inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputLayout inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; a different root type makes this cast throw
      // ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, btnGetCode, btnLogin, headerBinding,
          inputCode, inputEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown text ends with the resource name of the id that was not found.
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
  new byte[]{}).concat(missingId));
  }
}
