package com.evlavio.merge.cars;

/**
 * Posted to dismiss owner.loadingDialog; does nothing when it is null.
 */
public final class DismissDialogTask implements Runnable {
    public final Demagnetised owner;

    public DismissDialogTask(Demagnetised demagnetised) {
        this.owner = demagnetised;
    }

    @Override
    public final void run() {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
    }
}
