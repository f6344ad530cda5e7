/*
 * Runnable that calls dismissDialog on the DialogHelper it was built with; DialogHelper posts it
 * to run 15 s after a show.
 */
package com.talsafen.sfly.utils;

class DismissDialogTask implements Runnable {
    final DialogHelper dialogHelper;

    DismissDialogTask(DialogHelper dialogHelper) {
        super();
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void run() {
        dialogHelper.dismissDialog();
    }
}
