/*
 * Connects a MyInformation's view fields and click handlers to a root view, and disconnects them
 * in unbind. The constructor looks up each required view by id and assigns it to the target's
 * fields. It then sets click listeners on user_image, user_name and user_phone that call
 * setUserImage, setUserNmae and setPhoneNum. unbind nulls those fields, the listeners and the
 * target, so a second call throws.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.sytarix.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInformation_ViewBinding<T extends MyInformation> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared.
   */
  protected T target;

  /**
   * The clicked views are kept only so unbind can detach their listeners.
   */
  private View userImageView;

  private View userNameView;

  private View userPhoneView;

  @UiThread
  public MyInformation_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups make binding fail at once if a view id is absent from the layout or has
    // the wrong type.
    target.myImage = Utils.findRequiredViewAsType(source, R.id.my_image, "field 'myImage'", CircleImageView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
    target.myNum = Utils.findRequiredViewAsType(source, R.id.my_num, "field 'myNum'", TextView.class);
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", BottomSheetLayout.class);
    view = Utils.findRequiredView(source, R.id.user_image, "method 'setUserImage'");
    userImageView = view;
    // The debouncing listener ignores a quick second tap, so one tap opens one menu, dialog or
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUserImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "method 'setUserNmae'");
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUserNmae();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_phone, "method 'setPhoneNum'");
    userPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPhoneNum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myImage = null;
    target.myName = null;
    target.myNum = null;
    target.myPhone = null;
    target.bottomSheet = null;

    userImageView.setOnClickListener(null);
    userImageView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    userPhoneView.setOnClickListener(null);
    userPhoneView = null;

    this.target = null;
  }
}
