/*
 * Connects a NewAddress screen's form fields to the views in its layout and routes two of its
 * clicks to it. The constructor looks up each required view by id and stores it in the target's
 * fields. It also attaches debounced click listeners, so the ok button calls okPost and the
 * address field calls setEditAddress. unbind undoes all of this once: it nulls the target's
 * fields, detaches both listeners and drops the target.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class NewAddress_ViewBinding<T extends NewAddress> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can still detach the listener from the ok button after the target's field
   * has been cleared.
   */
  private View viewOk;

  private View viewEditAddress;

  @UiThread
  public NewAddress_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout lacks the id. The description names both the field
    // and the click method that rely on this view.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'okPost'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okPost();
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_address, "field 'editAddress' and method 'setEditAddress'");
    target.editAddress = Utils.castView(view, R.id.edit_address, "field 'editAddress'", EditText.class);
    viewEditAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditAddress();
      }
    });
    target.editAddressM = Utils.findRequiredViewAsType(source, R.id.edit_address_m, "field 'editAddressM'", EditText.class);
    target.editZipCode = Utils.findRequiredViewAsType(source, R.id.edit_zip_code, "field 'editZipCode'", EditText.class);
    target.editTag = Utils.findRequiredViewAsType(source, R.id.edit_tag, "field 'editTag'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the binding can be released only once and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ok = null;
    target.editName = null;
    target.editPhone = null;
    target.editAddress = null;
    target.editAddressM = null;
    target.editZipCode = null;
    target.editTag = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewEditAddress.setOnClickListener(null);
    viewEditAddress = null;

    this.target = null;
  }
}
