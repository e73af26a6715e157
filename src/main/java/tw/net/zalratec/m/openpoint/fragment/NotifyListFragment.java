package tw.net.zalratec.m.openpoint.fragment;

import androidx.fragment.app.Fragment;

import java.util.List;

import notify.NotifyCenterFragment;
import notify.NotifyCenterFragment2;

import tw.net.zalratec.m.openpoint.uiux_model.NotifyCenterUIModel;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;

/**
 * A tab of the notice centre (NotifyCenterActivity). The app's notice pages are its tabs: the
 * personal notices and bills (NotifyCenterFragment, the first commit's "tab1" page) at tab 1, the
 * activity notices (NotifyCenterFragment2, its "tab23" page) at tabs 0 and 2. They load their own
 * lists through the centre's callbacks and hold no edits, so the other version's records and edit
 * mode leave them as they are.
 */
public abstract class NotifyListFragment extends BaseFragment {

    public static Fragment newInstance(int tabIndex) {
        return tabIndex == 1 ? NotifyCenterFragment.newInstance() : NotifyCenterFragment2.newInstance();
    }

    /** Marks every notice the tab lists read. */
    public abstract void markAllRead();

    public void setRecords(List<NotifyCenterUIModel.Record> records, boolean editMode) {
    }

    public void setEditMode(boolean editing) {
    }

    public int getUnsavedCount() {
        return 0;
    }

    public void saveChanges() {
    }

    /** The centre that hosts the tabs. */
    public interface Listener {
        void refreshFragments();

        void openRecordDetail(NotifyCenterUIModel.Record record);
    }
}
