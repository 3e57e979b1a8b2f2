/*
 * Connects the FeedBack activity to its layout for ButterKnife.bind. It looks up the feedback
 * button once, uses it both as the feedback field and as the click source for feedBack, then fills
 * the three EditText fields. A missing view or a view of the wrong type throws with a description
 * of what was expected. unbind clears the fields, detaches the listener and drops the target.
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

public class FeedBack_ViewBinding<T extends FeedBack> implements Unbinder {
  protected T target;

  private View feedbackView;

  @UiThread
  public FeedBack_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this one view serves both;
    // castView then checks that it really is a Button.
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'feedBack'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", Button.class);
    feedbackView = view;
    // Debounced, so repeat taps before the main thread handles the first are dropped, which keeps
    // a double tap from sending two feedback requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedBack();
      }
    });
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editContact = Utils.findRequiredViewAsType(source, R.id.edit_contact, "field 'editContact'", EditText.class);
    target.editMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedback = null;
    target.editUsername = null;
    target.editContact = null;
    target.editMsg = null;

    // Removing the listener keeps taps after unbind from calling feedBack, which reads the
    // now-null EditText fields.
    feedbackView.setOnClickListener(null);
    feedbackView = null;

    this.target = null;
  }
}
