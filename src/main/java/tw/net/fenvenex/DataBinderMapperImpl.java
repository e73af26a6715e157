/*
 * Serves data-binding lookups for a module that declares no bound layouts of its own. Layout
 * lookups end in null or 0, and only variable id 0 has a name. collectDependencies hands the
 * data-binding runtime the base-adapters mapper to consult as well.
 */
package tw.net.fenvenex;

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
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // emptyIdMap gets no entries, so get returns the default 0 and every call falls through to
    // return null without reading the view's tag.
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
    // layoutIdMap is created empty and never filled, so any non-null tag also gives 0.
    Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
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
    // Only id 0 is mapped; any other id yields null from SparseArray.get.
    return BrIds.brKeyMap.get(localId);
  }

  private static class BrIds {
    static final SparseArray<String> brKeyMap = new SparseArray<>(1);

    static  {
      brKeyMap.put(0, "_all");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
  }
}
