/*
 * An activity subclass of BaseActivity2 that declares no members of its own.
 */
package tw.com.quanodex.weldefen.framework.socket;

import app.base2.BaseActivity2;

public class SocketAPIActivity extends BaseActivity2 {

}
