/*
 * Abstract activity base that requires every subclass to handle a primary and a secondary action.
 */
package app.base;

import app.base2.BaseActivity2;

public abstract class ActionBaseHandler extends BaseActivity2 {
    public abstract void onPrimaryAction();

    public abstract void onSecondaryAction();
}
