/*
 * Binds FragmentRetrievePassword to its layout. The constructor finds each required view, stores
 * it in the fragment's field and wires debounced click listeners to getVerification and
 * toAccountNow. unbind nulls those fields and removes both listeners, and it throws if called
 * after the binding is already cleared.
 */
package com.sytarix.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class FragmentRetrievePassword_ViewBinding<T extends FragmentRetrievePassword> implements Unbinder {
    protected T target;

    /**
     * Held so that unbind can remove the listeners without reading the fragment's fields.
     */
    private View viewVerificationGet;
    private View viewAccountNow;

    @UiThread
    public FragmentRetrievePassword_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or points at a view of another type.
        target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.verification_get, "field 'verificationGet' and method 'getVerification'");
        target.verificationGet = Utils.castView(view, R.id.verification_get, "field 'verificationGet'", TextView.class);
        viewVerificationGet = view;
        // Debounced so that a burst of taps within the debounce window triggers only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerification();
            }
        });
        target.accountPassword = Utils.findRequiredViewAsType(source, R.id.account_password, "field 'accountPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.account_now, "field 'accountNow' and method 'toAccountNow'");
        target.accountNow = Utils.castView(view, R.id.account_now, "field 'accountNow'", Button.class);
        viewAccountNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toAccountNow();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The binding can be used once; a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these lets the fragment's countdown task see that the view is gone and stop.
        target.editUsername = null;
        target.editCode = null;
        target.verificationGet = null;
        target.accountPassword = null;
        target.accountNow = null;

        viewVerificationGet.setOnClickListener(null);
        viewVerificationGet = null;
        viewAccountNow.setOnClickListener(null);
        viewAccountNow = null;

        this.target = null;
    }
}
