/*
 * Connects PayMoney's view fields and pay button to an inflated layout and later disconnects them.
 * The constructor looks up each required view by id, assigns it to the matching field of target,
 * and attaches a debouncing listener that calls target.toPay when get_deli is clicked. unbind
 * nulls every field, detaches the listener and clears target, so it can run only once.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class PayMoney_ViewBinding<T extends PayMoney> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it added.
     */
    private View toPayView;

    @UiThread
    public PayMoney_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type; the
        // description string names the field in that error.
        target.deliNumS = Utils.findRequiredViewAsType(source, R.id.deli_num_s, "field 'deliNumS'", TextView.class);
        target.addResS = Utils.findRequiredViewAsType(source, R.id.add_res_s, "field 'addResS'", TextView.class);
        target.deliTimeS = Utils.findRequiredViewAsType(source, R.id.deli_time_s, "field 'deliTimeS'", TextView.class);
        target.aliPayC = Utils.findRequiredViewAsType(source, R.id.ali_pay_c, "field 'aliPayC'", AppCompatCheckBox.class);
        target.tenPayC = Utils.findRequiredViewAsType(source, R.id.ten_pay_c, "field 'tenPayC'", AppCompatCheckBox.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.aliPay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'aliPay'", TextView.class);
        target.tenPay = Utils.findRequiredViewAsType(source, R.id.ten_pay, "field 'tenPay'", TextView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
        target.topS = Utils.findRequiredViewAsType(source, R.id.top_s, "field 'topS'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.get_deli, "method 'toPay'");
        toPayView = view;
        // The debouncing listener drops a quick second tap, so a double tap does not start two pay
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is cast to Button for toPay's parameter, so the get_deli view
                // must be a Button.
                target.toPay(Utils.castParam(p0, "doClick", 0, "toPay", 0, Button.class));
            }
        });

    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.deliNumS = null;
        target.addResS = null;
        target.deliTimeS = null;
        target.aliPayC = null;
        target.tenPayC = null;
        target.money = null;
        target.aliPay = null;
        target.tenPay = null;
        target.top = null;
        target.topS = null;

        toPayView.setOnClickListener(null);
        toPayView = null;

        this.target = null;
    }
}
