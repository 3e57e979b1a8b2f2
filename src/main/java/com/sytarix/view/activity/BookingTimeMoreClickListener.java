package com.sytarix.view.activity;

import com.leo.base.dialog.SweetAlertDialog;

final class BookingTimeMoreClickListener implements SweetAlertDialog.OnSweetClickListener {
  private final BookingTimeMore bookingTimeMore;
  /**
   * The position is fixed at creation, so each dialog confirms the row it was opened for, passed
   * together with the dialog.
   */
  private final int position;

  private BookingTimeMoreClickListener(BookingTimeMore bookingTimeMore, int position) {
    this.bookingTimeMore = bookingTimeMore;
    this.position = position;
  }

  public static SweetAlertDialog.OnSweetClickListener create(BookingTimeMore bookingTimeMore, int position) {
    return new BookingTimeMoreClickListener(bookingTimeMore, position);
  }

  @Override
  public void onClick(SweetAlertDialog sweetAlertDialog) {
    bookingTimeMore.onConfirm(position, sweetAlertDialog);
  }
}
