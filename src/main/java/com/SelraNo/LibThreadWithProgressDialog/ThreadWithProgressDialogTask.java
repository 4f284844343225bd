/*
 * Contract of three boolean-returning methods that an implementing task must supply.
 */
package com.SelraNo.LibThreadWithProgressDialog;

public interface ThreadWithProgressDialogTask
{
    abstract boolean TaskMain();
    abstract boolean OnTaskDone();
    abstract boolean OnTaskDismissed();
}
