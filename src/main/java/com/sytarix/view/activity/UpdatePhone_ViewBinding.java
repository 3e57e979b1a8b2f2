/*
 * Connects UpdatePhone's two input fields and its send button to their views, and routes clicks on
 * the send, cancel and submit views to getVerification, toUpdateCancel and toUpdateNow through
 * ButterKnife's debouncing click listener. The three clicked views are kept in fields so that
 * unbind can remove their listeners and then clear every reference. A second unbind throws
 * IllegalStateException because the target has already been cleared.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class UpdatePhone_ViewBinding<T extends UpdatePhone> implements Unbinder {
  protected T target;

  private View viewVerificationGet;

  private View viewUpdatePhoneCancel;

  private View viewUpdatePhoneNow;

  @UiThread
  public UpdatePhone_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // The send view is both a bound field and a click target, so a single lookup serves both, and
    // the cast follows separately.
    view = Utils.findRequiredView(source, R.id.verification_get, "field 'verificationGet' and method 'getVerification'");
    target.verificationGet = Utils.castView(view, R.id.verification_get, "field 'verificationGet'", TextView.class);
    viewVerificationGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerification();
      }
    });
    // The cancel and submit views have no fields in the activity and are held here only so that
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.update_phone_cancel, "method 'toUpdateCancel'");
    viewUpdatePhoneCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdateCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_phone_now, "method 'toUpdateNow'");
    viewUpdatePhoneNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdateNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUsername = null;
    target.editCode = null;
    target.verificationGet = null;

    // Removing the listeners stops the views from calling methods on an activity whose fields are
    // now null.
    viewVerificationGet.setOnClickListener(null);
    viewVerificationGet = null;
    viewUpdatePhoneCancel.setOnClickListener(null);
    viewUpdatePhoneCancel = null;
    viewUpdatePhoneNow.setOnClickListener(null);
    viewUpdatePhoneNow = null;

    this.target = null;
  }
}
