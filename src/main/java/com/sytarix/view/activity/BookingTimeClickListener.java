/*
 * A View click handler, built through create, that passes each clicked view to openNewPlan on the
 * BookingTime it captured.
 */
package com.sytarix.view.activity;

import android.view.View;

final class BookingTimeClickListener implements View.OnClickListener {
  private final BookingTime bookingTime;

  private BookingTimeClickListener(BookingTime bookingTime) {
    this.bookingTime = bookingTime;
  }

  public static View.OnClickListener create(BookingTime bookingTime) {
    return new BookingTimeClickListener(bookingTime);
  }

  @Override
  public void onClick(View view) {
    bookingTime.openNewPlan(view);
  }
}
