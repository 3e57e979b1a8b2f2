package com.sytarix.view.activity;

import com.leo.base.dialog.SweetAlertDialog;

final class BookingTimeMoreClickListener implements SweetAlertDialog.OnSweetClickListener {
  private final BookingTimeMore bookingTimeMore;
  /**
   * The dialog's kind (0 is the delete dialog) is fixed at creation, so each dialog confirms its
   * own action, passed together with the dialog.
   */
  private final int which;

  private BookingTimeMoreClickListener(BookingTimeMore bookingTimeMore, int which) {
    this.bookingTimeMore = bookingTimeMore;
    this.which = which;
  }

  public static SweetAlertDialog.OnSweetClickListener create(BookingTimeMore bookingTimeMore, int which) {
    return new BookingTimeMoreClickListener(bookingTimeMore, which);
  }

  @Override
  public void onClick(SweetAlertDialog sweetAlertDialog) {
    bookingTimeMore.onConfirm(which, sweetAlertDialog);
  }
}
