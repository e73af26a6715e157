/*
 * Finishes as soon as it is created, setting RESULT_OK for any caller that started it for a
 * result, without showing content.
 */
package tw.com.quanodex.weldefen.framework.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class ResultActivity extends Activity
{
	public static final int NO_RESULT_CODE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setResult(Activity.RESULT_OK);
		finish();
	}
}
