package com.sytarix.view.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Captures the input field and the dialog settings when the dialog is built, and passes them with
 * the clicked dialog and button to submitDialogInput.
 */
final class MyEquipmentSaveListener implements DialogInterface.OnClickListener {
  private final MyEquipment myEquipment;
  private final int index;
  private final int flag;

  /**
   * The field itself is kept rather than its text, so the text is read only at click time.
   */
  private final EditText editText;
  private final String title;
  private final String hint;

  private MyEquipmentSaveListener(MyEquipment myEquipment,
                                  EditText editText,
                                  int index,
                                  String title,
                                  String hint,
                                  int flag) {
    this.myEquipment = myEquipment;
    this.editText = editText;
    this.index = index;
    this.title = title;
    this.hint = hint;
    this.flag = flag;
  }

  public static DialogInterface.OnClickListener create(MyEquipment myEquipment,
                                                       EditText editText,
                                                       int index,
                                                       String title,
                                                       String hint,
                                                       int flag) {
    return new MyEquipmentSaveListener(
        myEquipment,
        editText,
        index,
        title,
        hint,
        flag
    );
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The argument order here must match submitDialogInput, which differs from the constructor's
    // order: index comes before title and hint.
    myEquipment.submitDialogInput(
        editText,
        index,
        title,
        hint,
        flag,
        dialog,
        which
    );
  }
}
