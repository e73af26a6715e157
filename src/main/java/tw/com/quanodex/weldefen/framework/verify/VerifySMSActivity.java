/*
 * Hosts SMS verification in a single VerifySmsFragment. startForResult packs the phone number and
 * SmsVerifyType into the intent, the presenter's readBundle fills the model from the extras, and
 * onCreate passes eight model fields to the fragment. Confirm, resend and back are all forwarded
 * to that fragment, which must be present under VerifySmsFragment.TAG when they fire.
 */
package tw.com.quanodex.weldefen.framework.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import app.base2.BaseActivity2;
import app.model.TransferRecord;
import app.verify.VerifySmsFragment;
import app.security.SmsBundleReader;
import res.LayoutIds;
import app.res.ResourceIds;

import security.dialog.SmsVerifyType;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifySmsBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class VerifySMSActivity extends BaseActivity2 {
    public IcpSdkActivityVerifySmsBinding binding;
    public SmsBundleReader presenter;
    public TransferRecord model;

    /**
     * 傳遞SMS驗證所需資訊
     *
     * @param activity 啟動與傳遞目標Activity
     * @param requestCode 識別碼
     * @param type {@link SmsVerifyType}
     * @param cellPhone 手機號碼(或遮罩)
     */
    public static void startForResult(Activity activity, int requestCode, SmsVerifyType type, String cellPhone) {
        Intent intent = new Intent(activity, VerifySMSActivity.class);
        intent.putExtra("CellPhone", cellPhone);
        intent.putExtra("SMSAuthType", type);
        // The AutchCode key is written on this path, with a null value.
        intent.putExtra("AutchCode", (String) null);
        activity.startActivityForResult(intent, requestCode);
        DialogUtils.disableTransition(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Use DataBindingUtil
        binding = DataBindingUtil.setContentView(this, LayoutIds.layoutVerifySms);

        //Create the model
        model = new TransferRecord();

        //Create the presenter
        presenter = new SmsBundleReader(this, model);

        // Bind layout with presenter (to set listeners)
        binding.setVerifySMSPresenter(presenter);
        // Bind layout with model
        binding.setVerifySMSModel(model);

        // readBundle runs before the fragment is built, because the fragment's arguments come from
        // the model that it fills.
        presenter.readBundle(getIntent().getExtras());
        initToolbar();

        VerifySMSActivity activity = presenter.activity;
        // The check looks for an existing fragment by tag, not at savedInstanceState, so
        // recreation does not add a second copy.
        if (activity.getSupportFragmentManager().findFragmentByTag(VerifySmsFragment.TAG) == null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            TransferRecord record = activity.model;
            // The eight model values are passed to newInstance in this positional order.
            transaction.add(ResourceIds.frameLayout,
                    VerifySmsFragment.newInstance(record.details, record.name, record.id, record.type,
                            record.status, record.flag, record.reason, record.timestamp),
                    VerifySmsFragment.TAG).commit();
        }
    }

    /**
     * super is not called, so back does not close the activity directly; it only asks the
     * fragment's presenter to show the abort dialog.
     */
    @Override
    public final void onBackPressed() {
        ((VerifySmsFragment) getSupportFragmentManager().findFragmentByTag(VerifySmsFragment.TAG)).presenter.showAbortDialog();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public void onDetermine(View v) {
        VerifySmsFragment sp = (VerifySmsFragment) getSupportFragmentManager().findFragmentByTag(VerifySmsFragment.TAG);
        sp.onViewClick(v);
    }

    /**
     * Resend is forwarded to the same fragment, found by tag.
     */
    public void onSMSReplay(View v) {
        ((VerifySmsFragment) getSupportFragmentManager().findFragmentByTag(VerifySmsFragment.TAG)).onResendClicked(v);
    }

}
