package com.sytarix.view.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Captures the input field and the device the dialog is for when the dialog is built, and passes
 * them with the clicked dialog and button to submitDialogInput.
 */
final class MyEquipmentSaveListener implements DialogInterface.OnClickListener {
  private final MyEquipment myEquipment;
  private final int opType;
  private final int position;

  /**
   * The field itself is kept rather than its text, so the text is read only at click time.
   */
  private final EditText editText;
  private final String bxId;
  private final String bxcode;

  private MyEquipmentSaveListener(MyEquipment myEquipment,
                                  EditText editText,
                                  int opType,
                                  String bxId,
                                  String bxcode,
                                  int position) {
    this.myEquipment = myEquipment;
    this.editText = editText;
    this.opType = opType;
    this.bxId = bxId;
    this.bxcode = bxcode;
    this.position = position;
  }

  public static DialogInterface.OnClickListener create(MyEquipment myEquipment,
                                                       EditText editText,
                                                       int opType,
                                                       String bxId,
                                                       String bxcode,
                                                       int position) {
    return new MyEquipmentSaveListener(
        myEquipment,
        editText,
        opType,
        bxId,
        bxcode,
        position
    );
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The arguments go in submitDialogInput's order, the one create takes them in.
    myEquipment.submitDialogInput(
        editText,
        opType,
        bxId,
        bxcode,
        position,
        dialog,
        which
    );
  }
}
