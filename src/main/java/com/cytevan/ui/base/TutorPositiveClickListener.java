package com.cytevan.ui.base;

import android.view.View;

class TutorPositiveClickListener implements View.OnClickListener {
  final TutorDialogFragment tutorFragment;

  TutorPositiveClickListener(TutorDialogFragment tutorFragment) {
    this.tutorFragment = tutorFragment;
  }

  @Override
  public void onClick(View view) {
    // buttonListener runs whether or not a dialog listener exists. The dialog is dismissed either way.
    eu.inmite.android.lib.dialogs.c dialogListener = tutorFragment.getDialogListener();

    if (dialogListener != null) {
      dialogListener.b(0);
    }

    if (tutorFragment.buttonListener != null) {
      tutorFragment.buttonListener.onConfirm();
    }

    tutorFragment.dismiss();
  }
}
