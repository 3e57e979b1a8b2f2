/*
 * Connects a LoginAccount's views and click handlers to the inflated layout and later disconnects
 * them. The constructor looks up each required view by id and casts it where the target has a
 * typed field. It also attaches a DebouncingOnClickListener that forwards the click to the
 * matching handler method. unbind reverses every one of these steps.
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
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginAccount_ViewBinding<T extends LoginAccount> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * Clickable views are kept here only so that unbind can remove their listeners; sign_in is also
   * stored in target.signIn, while the others have no field on the target.
   */
  private View signInView;

  private View registeredView;

  private View retrieveView;

  private View qqLoginView;

  private View wechatLoginView;

  @UiThread
  public LoginAccount_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    // The description string is used in the exception Utils throws when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'toLogin'");
    target.signIn = Utils.castView(view, R.id.sign_in, "field 'signIn'", Button.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    // connect is bound as a field only and gets no listener.
    target.connect = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connect'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.registered, "method 'toRegistered'");
    registeredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegistered();
      }
    });
    view = Utils.findRequiredView(source, R.id.retrieve, "method 'toRetrieve'");
    retrieveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRetrieve();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'toQQLogin'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQQLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "method 'toWeChatLogin'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWeChatLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userImage = null;
    target.editUsername = null;
    target.editPassword = null;
    target.signIn = null;
    target.connect = null;

    // Removing each listener before dropping the view means the view no longer holds the target
    // through the anonymous listener that captured it.
    signInView.setOnClickListener(null);
    signInView = null;
    registeredView.setOnClickListener(null);
    registeredView = null;
    retrieveView.setOnClickListener(null);
    retrieveView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;

    this.target = null;
  }
}
