/*
 * Checks under Robolectric that every color, drawable, dimen and style id generated for this
 * package maps back to a resource of the same name, then spot-checks some values: two colors,
 * three dp dimensions, and theme attributes that should point at this package's colors and
 * drawables. Each test first runs the shared name check on its R class, then reads through the
 * single Resources instance.
 */
package com.android.frameworkres.fenvario.pastelz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PastelzResourcesTest {
  /**
   * Taken from the Robolectric application, so every lookup and dp conversion uses the same
   * display metrics.
   */
  private final Resources resources = RuntimeEnvironment.getApplication().getResources();

  /** Each field of an R class names, in the loaded package, the resource of the same name (R's _ for a style's .). */
  private void assertNamesMatch(Class<?> type) throws IllegalAccessException {
    for (Field field : type.getFields()) {
      // R fields are static ints, so the receiver is null.
      int id = field.getInt(null);
      // Example: R.style field Theme_Material_Settings must match the entry
      // "Theme.Material.Settings", which becomes Theme_Material_Settings after the dots are
      // replaced.
      assertEquals(BuildConfig.class.getPackage().getName() + ":" + type.getSimpleName() + "/"
          + field.getName(), resources.getResourcePackageName(id) + ":"
          + resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id).replace('.', '_'));
    }
  }

  @Test
  public void colorsResolveAtTheirIds() throws IllegalAccessException {
    assertNamesMatch(R.color.class);
    for (Field field : R.color.class.getFields()) {
      // The returned color is ignored, so this loop passes as long as no color id fails to
      // resolve.
      resources.getColor(field.getInt(null), null);
    }
    assertEquals(Color.WHITE, resources.getColor(R.color.white, null));
    assertEquals(Color.BLACK, resources.getColor(R.color.black, null));
  }

  @Test
  public void drawablesLoadAtTheirIds() throws IllegalAccessException {
    assertNamesMatch(R.drawable.class);
    for (Field field : R.drawable.class.getFields()) {
      // The field name is the failure message, so a null drawable is reported by name.
      assertNotNull(field.getName(), resources.getDrawable(field.getInt(null), null));
    }
  }

  @Test
  public void dimensReadBackAtTheirIds() throws IllegalAccessException {
    assertNamesMatch(R.dimen.class);
    // A delta of 0 needs an exact match, which is why the expected pixels come from the same
    // display metrics.
    assertEquals(dp(4), resources.getDimension(R.dimen.control_corner_material), 0f);
    assertEquals(dp(6), resources.getDimension(R.dimen.subtitle_corner_radius), 0f);
    assertEquals(dp(3), resources.getDimension(R.dimen.subtitle_shadow_radius), 0f);
  }

  @Test
  public void stylesApplyThisPackagesResources() throws IllegalAccessException {
    assertNamesMatch(R.style.class);
    assertStyleItem(R.style.Theme_DeviceDefault_DarkActionBar, android.R.attr.colorAccent,
        R.color.accent_material_dark);
    assertStyleItem(R.style.Theme_Material_Settings, android.R.attr.colorAccent,
        R.color.material_deep_teal_500);
    assertStyleItem(R.style.Widget_DeviceDefault_Spinner, android.R.attr.popupBackground,
        R.drawable.popup_background_material);
    assertStyleItem(R.style.Widget_DeviceDefault_DropDownItem_Spinner, android.R.attr.textColor,
        R.color.primary_text_default_material_dark);
    assertStyleItem(R.style.Widget_DeviceDefault_TextView_SpinnerItem, android.R.attr.textColor,
        R.color.primary_text_default_material_dark);
  }

  /** A context themed with the style resolves the attribute to the expected resource of this package. */
  private void assertStyleItem(int style, int attr, int expected) {
    TypedValue value = new TypedValue();
    // Passing true follows references through to the final resource, so resourceId names the color
    // or drawable itself.
    new ContextThemeWrapper(RuntimeEnvironment.getApplication(), style).getTheme()
        .resolveAttribute(attr, value, true);
    // Comparing names rather than ids makes a failure readable.
    assertEquals(resources.getResourceName(expected), resources.getResourceName(value.resourceId));
  }

  private float dp(float value) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
  }
}
