package notify;

import tw.net.zalratec.mobile.openpoint.base.BaseFragment;

/**
 * Base of the voucher list tabs (exchange vouchers and presale pickups).
 */
public abstract class VoucherListBaseFragment extends BaseFragment {

    /** The voucher source type the list shows (1 presale, 2 exchange, 3 pre-order, 4 other). */
    protected int voucherSourceType;
}
