/*
 * Loads a drawable resource by id, preferring AppCompat loading and falling back to
 * ResourcesCompat with a theme. Callers pass either one context, or a calling context plus the
 * context that owns the resource.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class ResourceDrawables {
  /**
   * Once the AppCompat classes prove missing, this is cleared for the whole process, so later
   * loads go straight to the framework path.
   */
  private static volatile boolean vectorDrawableEnabled = true;

  private static Drawable loadDrawableCompat(Context originalContext, Context context,
      int id, Resources.Theme theme) {
    try {
      if (vectorDrawableEnabled) {
        return loadAppCompatDrawable(context, id, theme);
      }
    } catch (NoClassDefFoundError e) {
      vectorDrawableEnabled = false;
    } catch (IllegalStateException e) {
      // Rethrows only when both contexts share a package; a drawable from another package is
      // loaded through ContextCompat instead.
      if (originalContext.getPackageName().equals(context.getPackageName())) {
        throw e;
      }
      // The drawable belongs to another package.
      return ContextCompat.getDrawable(context, id);
    } catch (Resources.NotFoundException e) {
      // Fall through.
    }

    // Both the disabled flag and a not-found resource reach this point; with no theme given, the
    // context's own theme is used.
    if (theme == null) {
      theme = context.getTheme();
    }
    return loadFrameworkDrawable(context, id, theme);
  }

  private static Drawable loadFrameworkDrawable(Context context, int id, Resources.Theme theme) {
    Drawable first = ResourcesCompat.getDrawable(context.getResources(), id, theme);
    return first;
  }

  private static Drawable loadAppCompatDrawable(Context context, int id, Resources.Theme theme) {
    Context toUse = context;
    if (theme != null) {
      toUse = new ContextThemeWrapper(context, theme);
    }
    return AppCompatResources.getDrawable(toUse, id);
  }

  public static Drawable getDrawable(Context context, int id,
      Resources.Theme theme) {
    return loadDrawableCompat(context, context, id, theme);
  }

  public static Drawable getDrawableFromContext(Context context, Context secondaryContext,
      int id) {
    return loadDrawableCompat(context, secondaryContext, id, null);
  }
}
