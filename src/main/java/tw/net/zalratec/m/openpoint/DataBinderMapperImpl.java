/*
 * Serves this app module's data-binding metadata. It declares no bound layouts of its own, so
 * layout lookups here yield null or 0. collectDependencies lists three other mappers for the
 * runtime to consult. convertBrIdToString maps 55 variable ids, 0 through 54, to the names used in
 * binding expressions.
 */
package tw.net.zalratec.m.openpoint;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray emptyIdMap = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added: the shared base-adapters mapper plus the
    // framework and fenvenex mappers, whose layouts this class does not list itself.
    List<DataBinderMapper> result = new ArrayList<>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tw.com.quanodex.weldefen.framework.DataBinderMapperImpl());
    result.add(new tw.net.fenvenex.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // emptyIdMap is never given entries, so get returns 0 here and the method returns null for
    // every layout id without reading the view's tag.
    if(emptyIdMap.get(layoutId) > 0) {
      if(view.getTag() == null)  {
        throw new RuntimeException("view must have a tag");
      }
      else  {
        return null;
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // layoutIdMap is created empty and never filled, so every non-null tag also gives 0.
    Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any index is read. Otherwise the same empty
    // emptyIdMap check as the single-view overload leaves null as the result.
    if(views != null && views.length != 0) {
      if(emptyIdMap.get(layoutId) > 0)  {
        if(views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        else  {
          return null;
        }
      }
      return null;
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Keys 0 to 54 are filled below, so for example 15 gives "presenter", while 55 or a negative
    // id gives null.
    return BrIds.brKeyMap.get(localId);
  }

  private static class BrIds {
    /**
     * Initial capacity 55 equals the number of entries put in the static block, ids 0 through 54
     * with no gaps.
     */
    static final SparseArray<String> brKeyMap = new SparseArray<>(55);

    static  {
      // Id 0 is "_all", the same entry the fenvenex mapper holds; the other ids follow in order,
      // mostly as Model and Presenter pairs.
      brKeyMap.put(0, "_all");
      brKeyMap.put(1, "contactUsModel");
      brKeyMap.put(2, "contactUsPresenter");
      brKeyMap.put(3, "dialogButtonModel");
      brKeyMap.put(4, "dialogButtonPresenter");
      brKeyMap.put(5, "itemInfo");
      brKeyMap.put(6, "itemList");
      brKeyMap.put(7, "itemPresenter");
      brKeyMap.put(8, "loginPageModel");
      brKeyMap.put(9, "loginPagePresenter");
      brKeyMap.put(10, "model");
      brKeyMap.put(11, "notificationDialogModel");
      brKeyMap.put(12, "notificationDialogPresenter");
      brKeyMap.put(13, "notificationInfoModel");
      brKeyMap.put(14, "notificationInfoPresenter");
      brKeyMap.put(15, "presenter");
      brKeyMap.put(16, "registerAuthIdentityPageModel");
      brKeyMap.put(17, "registerAuthIdentityPagePresenter");
      brKeyMap.put(18, "selveVelFailPageModel");
      brKeyMap.put(19, "selveVelFailPagePresenter");
      brKeyMap.put(20, "selveVelWaitPageModel");
      brKeyMap.put(21, "selveVelWaitPagePresenter");
      brKeyMap.put(22, "registerNextStepErrorPageModel");
      brKeyMap.put(23, "registerNextStepErrorPagePresenter");
      brKeyMap.put(24, "registerUploadIdentityFilePageModel");
      brKeyMap.put(25, "registerUploadIdentityFilePagePresenter");
      brKeyMap.put(26, "setLoginUserPasswordModel");
      brKeyMap.put(27, "setLoginUserPasswordPageModel");
      brKeyMap.put(28, "setLoginUserPasswordPagePresenter");
      brKeyMap.put(29, "setLoginUserPasswordPresenter");
      brKeyMap.put(30, "setMaturityDateLoginUserPasswordPageModel");
      brKeyMap.put(31, "setMaturityDateLoginUserPasswordPagePresenter");
      brKeyMap.put(32, "setSecurityPasswordPageModel");
      brKeyMap.put(33, "setSecurityPasswordPagePresenter");
      brKeyMap.put(34, "setSecurityPasswordPresenter");
      brKeyMap.put(35, "setUserCodeAndPasswordPageModel");
      brKeyMap.put(36, "setUserCodeAndPasswordPagePresenter");
      brKeyMap.put(37, "setUserPasswordPageModel");
      brKeyMap.put(38, "setUserPasswordPagePresenter");
      brKeyMap.put(39, "showUserCodeModel");
      brKeyMap.put(40, "showUserCodePresenter");
      brKeyMap.put(41, "verifyGraphicLockPageModel");
      brKeyMap.put(42, "verifyGraphicLockPagePresenter");
      brKeyMap.put(43, "verifySMSModel");
      brKeyMap.put(44, "verifySMSPageModel");
      brKeyMap.put(45, "verifySMSPagePresenter");
      brKeyMap.put(46, "verifySMSPresenter");
      brKeyMap.put(47, "verifySecurityPasswordPageModel");
      brKeyMap.put(48, "verifySecurityPasswordPagePresenter");
      brKeyMap.put(49, "verifySecurityPresenter");
      brKeyMap.put(50, "verifyUserCodeRecoveryModel");
      brKeyMap.put(51, "verifyUserCodeRecoveryPresenter");
      brKeyMap.put(52, "verifyUserPasswordRecoveryPageModel");
      brKeyMap.put(53, "verifyUserPasswordRecoveryPagePresenter");
      brKeyMap.put(54, "viewModel");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
  }
}
