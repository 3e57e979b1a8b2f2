/*
 * Binds FragmentRegisteredAccount to its layout. The constructor looks up each annotated view,
 * assigns it to the fragment's field and attaches click listeners that forward to getVerification,
 * toRegistered and toAgree. unbind reverses this by nulling the fragment's fields and detaching
 * the listeners, and it may run only once per binding.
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

public class FragmentRegisteredAccount_ViewBinding<T extends FragmentRegisteredAccount> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields so that unbind can still detach the listeners after
     * those fields are nulled.
     */
    private View viewVerificationGet;
    private View viewAccountNow;
    private View viewAccountAgree;

    @UiThread
    public FragmentRegisteredAccount_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so a layout change breaks binding at once rather than at first use.
        target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.verification_get, "field 'verificationGet' and method 'getVerification'");
        target.verificationGet = Utils.castView(view, R.id.verification_get, "field 'verificationGet'", TextView.class);
        viewVerificationGet = view;
        // DebouncingOnClickListener drops a click that follows too closely after the previous one,
        // so a double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerification();
            }
        });
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.account_now, "field 'accountNow' and method 'toRegistered'");
        target.accountNow = Utils.castView(view, R.id.account_now, "field 'accountNow'", Button.class);
        viewAccountNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toRegistered();
            }
        });
        view = Utils.findRequiredView(source, R.id.account_agree, "field 'accountAgree' and method 'toAgree'");
        target.accountAgree = Utils.castView(view, R.id.account_agree, "field 'accountAgree'", TextView.class);
        viewAccountAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toAgree();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once these are null, fragment code that checks verificationGet, such as its countdown
        // task, stops touching the view.
        target.editUsername = null;
        target.editCode = null;
        target.verificationGet = null;
        target.editPassword = null;
        target.accountNow = null;
        target.accountAgree = null;

        viewVerificationGet.setOnClickListener(null);
        viewVerificationGet = null;
        viewAccountNow.setOnClickListener(null);
        viewAccountNow = null;
        viewAccountAgree.setOnClickListener(null);
        viewAccountAgree = null;

        this.target = null;
    }
}
