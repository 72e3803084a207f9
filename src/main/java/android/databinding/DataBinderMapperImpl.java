/*
 * Maps layout resource ids and view tags to the binding classes for the app's layouts, and maps
 * binding-variable ids back to their names. getDataBinder chooses a binding class from the layout
 * id, then checks the root view's tag before building the binding. getLayoutId does the reverse
 * lookup, from a tag string to the layout id. convertBrIdToString reads from a fixed name table.
 * Each tag string and its hash constant appear in both getDataBinder and getLayoutId, so adding or
 * renaming a layout means updating both places with a matching literal and hash.
 */
package android.databinding;

import android.view.View;

import com.tortarix.nebula.databinding.AppCatalogNodeActivityBinding;
import com.tortarix.nebula.databinding.AppCatalogNodeCardLayoutBinding;
import com.tortarix.nebula.databinding.AppCatalogNodeLayoutBinding;
import com.tortarix.nebula.databinding.AppCatalogNodeListActivityBinding;
import com.tortarix.nebula.databinding.CameraBarcodeBinding;
import com.tortarix.nebula.databinding.CatalogMainActivityBinding;
import com.tortarix.nebula.databinding.CatalogMenuHeaderBinding;
import com.tortarix.nebula.databinding.CatalogNodeActivityBinding;
import com.tortarix.nebula.databinding.CatalogNodeBinding;
import com.tortarix.nebula.databinding.CatalogNodeListBinding;
import com.tortarix.nebula.databinding.CatalogWithDashboardActivityBinding;
import com.tortarix.nebula.databinding.DashboardItemLayoutBinding;
import com.tortarix.nebula.databinding.DashboardItemListBinding;
import com.tortarix.nebula.databinding.FastLoginActivityBinding;
import com.tortarix.nebula.databinding.MainActivityBinding;
import com.tortarix.nebula.databinding.NotificationActivityBinding;
import com.tortarix.nebula.databinding.NotificationMessageLayoutBinding;
import com.tortarix.nebula.databinding.NotificationMessageListLayoutBinding;
import com.tortarix.nebula.databinding.PhoneLoginActivityBinding;
import com.tortarix.nebula.databinding.ReactMainActivityBinding;
import com.tortarix.nebula.databinding.SystemInfoActivityBinding;
import com.tortarix.nebula.databinding.WebMainActivityBinding;
import com.tortarix.nebula.databinding.WebTextEditBinding;
import com.tortarix.nebula.databinding.WebviewMainActivityBinding;

/**
 * The class has no instance fields, so each call depends only on its arguments and the static
 * table at the bottom.
 */
class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Does nothing, because there is no state to set up.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for one root view, and two checks must pass first. layoutId must be one of
   * the layouts listed, and the view's tag must be that layout's "layout/<name>_0" string. An
   * unlisted layout id returns null instead of throwing, so a caller can tell "not handled here"
   * apart from "handled but wrong view". A listed id with a null tag throws RuntimeException. A
   * listed id with any other tag throws IllegalArgumentException naming the layout and the tag
   * received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The case labels are R.layout fields, and Java accepts only compile-time constants as case
    // labels, so these fields must stay static final constants for this switch to compile.
    switch(layoutId) {
      case com.tortarix.nebula.R.layout.app_catalog_node_activity: {
        // The tag is read as Object because View.getTag can hold any object; only a tag that
        // equals the expected literal gets past the checks.
        final Object tag = view.getTag();
        // The null check must come before tag.hashCode(), which would otherwise throw
        // NullPointerException with no word about the missing tag.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Switching on the hash first narrows the choice to one candidate cheaply. The equals call
        // that follows is still needed because different strings can share a hash code. A tag
        // whose hash is not listed skips the inner switch and goes straight to the throw below.
        switch(tag.hashCode()) {
          case -861287500: {
            // If the hash matches but the text differs, break leaves the inner switch and reaches
            // the same IllegalArgumentException as an unknown hash, so both kinds of mismatch are
            // reported the same way.
            if(tag.equals("layout/app_catalog_node_activity_0")) {
              // The constructor gets the caller's component and the same root view whose tag was
              // just checked.
              return new AppCatalogNodeActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        // Reached for any non-null tag that is not exactly "layout/app_catalog_node_activity_0",
        // for example "layout/app_catalog_node_activity_1". The message appends the tag through
        // string concatenation, so a non-String tag shows its toString.
        throw new IllegalArgumentException("The tag for app_catalog_node_activity is invalid. Received: " + tag);
      }
      // Each case below repeats the three steps above: read the tag, reject null, then match both
      // the hash and the exact string before building the binding. Only the layout, the literal,
      // the hash and the binding class change.
      case com.tortarix.nebula.R.layout.app_catalog_node_card_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -1155265674: {
            if(tag.equals("layout/app_catalog_node_card_layout_0")) {
              return new AppCatalogNodeCardLayoutBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for app_catalog_node_card_layout is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.app_catalog_node_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -422783473: {
            if(tag.equals("layout/app_catalog_node_layout_0")) {
              return new AppCatalogNodeLayoutBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for app_catalog_node_layout is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.app_catalog_node_list_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -1991530227: {
            if(tag.equals("layout/app_catalog_node_list_activity_0")) {
              return new AppCatalogNodeListActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for app_catalog_node_list_activity is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.camera_barcode: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -248518692: {
            if(tag.equals("layout/camera_barcode_0")) {
              return new CameraBarcodeBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for camera_barcode is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.catalog_main_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -1607899845: {
            if(tag.equals("layout/catalog_main_activity_0")) {
              return new CatalogMainActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for catalog_main_activity is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.catalog_menu_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 375450387: {
            if(tag.equals("layout/catalog_menu_header_0")) {
              return new CatalogMenuHeaderBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for catalog_menu_header is invalid. Received: " + tag);
      }
      // catalog_node and catalog_node_activity are separate layouts with separate tags, so a view
      // inflated from one is rejected if passed with the other's layout id.
      case com.tortarix.nebula.R.layout.catalog_node: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 1072221598: {
            if(tag.equals("layout/catalog_node_0")) {
              return new CatalogNodeBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for catalog_node is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.catalog_node_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 1717036370: {
            if(tag.equals("layout/catalog_node_activity_0")) {
              return new CatalogNodeActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for catalog_node_activity is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.catalog_node_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -1131580383: {
            if(tag.equals("layout/catalog_node_list_0")) {
              return new CatalogNodeListBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for catalog_node_list is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.catalog_with_dashboard_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 246189337: {
            if(tag.equals("layout/catalog_with_dashboard_activity_0")) {
              return new CatalogWithDashboardActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for catalog_with_dashboard_activity is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.dashboard_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 84599223: {
            if(tag.equals("layout/dashboard_item_layout_0")) {
              return new DashboardItemLayoutBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for dashboard_item_layout is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.dashboard_item_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 539144491: {
            if(tag.equals("layout/dashboard_item_list_0")) {
              return new DashboardItemListBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for dashboard_item_list is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.fast_login_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 154419700: {
            if(tag.equals("layout/fast_login_activity_0")) {
              return new FastLoginActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for fast_login_activity is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.main_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -1330819999: {
            if(tag.equals("layout/main_activity_0")) {
              return new MainActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.notification_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -1766003985: {
            if(tag.equals("layout/notification_activity_0")) {
              return new NotificationActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for notification_activity is invalid. Received: " + tag);
      }
      // notification_message_layout and notification_message_list_layout each check their own tag.
      // Passing a list view with the single-message layout id throws instead of building the wrong
      // binding.
      case com.tortarix.nebula.R.layout.notification_message_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 894808642: {
            if(tag.equals("layout/notification_message_layout_0")) {
              return new NotificationMessageLayoutBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for notification_message_layout is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.notification_message_list_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 2087715157: {
            if(tag.equals("layout/notification_message_list_layout_0")) {
              return new NotificationMessageListLayoutBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for notification_message_list_layout is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.phone_login_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -336889652: {
            if(tag.equals("layout/phone_login_activity_0")) {
              return new PhoneLoginActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for phone_login_activity is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.react_main_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -438723231: {
            if(tag.equals("layout/react_main_activity_0")) {
              return new ReactMainActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for react_main_activity is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.system_info_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 153162150: {
            if(tag.equals("layout/system_info_activity_0")) {
              return new SystemInfoActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for system_info_activity is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.web_main_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 1338654710: {
            if(tag.equals("layout/web_main_activity_0")) {
              return new WebMainActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for web_main_activity is invalid. Received: " + tag);
      }
      case com.tortarix.nebula.R.layout.web_text_edit: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -990770883: {
            if(tag.equals("layout/web_text_edit_0")) {
              return new WebTextEditBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for web_text_edit is invalid. Received: " + tag);
      }
      // webview_main_activity and web_main_activity are likewise distinct. A mismatched pair ends
      // in the IllegalArgumentException below, not in a binding of the other class.
      case com.tortarix.nebula.R.layout.webview_main_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -1752071909: {
            if(tag.equals("layout/webview_main_activity_0")) {
              return new WebviewMainActivityBinding(bindingComponent, view);
            }
            break;
          }
        }
        throw new IllegalArgumentException("The tag for webview_main_activity is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matches no case, because each listed case either returns a
    // binding or throws. So null here means this mapper does not know the layout.
    return null;
  }

  /**
   * The overload that takes several root views returns null for every layout id and every array,
   * including the ids that the single-view overload accepts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder. Given a tag string, it returns the matching R.layout
   * id, or 0 when the tag is null or is not one of the listed strings. Android resource ids are
   * never 0, so 0 can only mean "no layout".
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 for a null tag keeps the hashCode call below from throwing NullPointerException.
    if (tag == null) {
      return 0;
    }
    // The hash is computed once for the switch. For each tag, the constants here must equal those
    // in getDataBinder, because both are hashes of the same literal.
    final int code = tag.hashCode();
    // Cases here are sorted by hash value, while getDataBinder orders them by layout. The order
    // has no effect on the result, since each case either returns or breaks. For example,
    // "layout/main_activity_0" reaches its case, passes equals and returns R.layout.main_activity,
    // while "layout/main_activity_1" ends in return 0.
    switch(code) {
      // As in getDataBinder, the equals check under each hash guards against another string with
      // the same hash being taken for this layout's tag.
      case -1991530227: {
        if(tag.equals("layout/app_catalog_node_list_activity_0")) {
          return com.tortarix.nebula.R.layout.app_catalog_node_list_activity;
        }
        break;
      }
      case -1766003985: {
        if(tag.equals("layout/notification_activity_0")) {
          return com.tortarix.nebula.R.layout.notification_activity;
        }
        break;
      }
      case -1752071909: {
        if(tag.equals("layout/webview_main_activity_0")) {
          return com.tortarix.nebula.R.layout.webview_main_activity;
        }
        break;
      }
      case -1607899845: {
        if(tag.equals("layout/catalog_main_activity_0")) {
          return com.tortarix.nebula.R.layout.catalog_main_activity;
        }
        break;
      }
      case -1330819999: {
        if(tag.equals("layout/main_activity_0")) {
          return com.tortarix.nebula.R.layout.main_activity;
        }
        break;
      }
      case -1155265674: {
        if(tag.equals("layout/app_catalog_node_card_layout_0")) {
          return com.tortarix.nebula.R.layout.app_catalog_node_card_layout;
        }
        break;
      }
      case -1131580383: {
        if(tag.equals("layout/catalog_node_list_0")) {
          return com.tortarix.nebula.R.layout.catalog_node_list;
        }
        break;
      }
      case -990770883: {
        if(tag.equals("layout/web_text_edit_0")) {
          return com.tortarix.nebula.R.layout.web_text_edit;
        }
        break;
      }
      case -861287500: {
        if(tag.equals("layout/app_catalog_node_activity_0")) {
          return com.tortarix.nebula.R.layout.app_catalog_node_activity;
        }
        break;
      }
      case -438723231: {
        if(tag.equals("layout/react_main_activity_0")) {
          return com.tortarix.nebula.R.layout.react_main_activity;
        }
        break;
      }
      case -422783473: {
        if(tag.equals("layout/app_catalog_node_layout_0")) {
          return com.tortarix.nebula.R.layout.app_catalog_node_layout;
        }
        break;
      }
      case -336889652: {
        if(tag.equals("layout/phone_login_activity_0")) {
          return com.tortarix.nebula.R.layout.phone_login_activity;
        }
        break;
      }
      case -248518692: {
        if(tag.equals("layout/camera_barcode_0")) {
          return com.tortarix.nebula.R.layout.camera_barcode;
        }
        break;
      }
      case 84599223: {
        if(tag.equals("layout/dashboard_item_layout_0")) {
          return com.tortarix.nebula.R.layout.dashboard_item_layout;
        }
        break;
      }
      case 153162150: {
        if(tag.equals("layout/system_info_activity_0")) {
          return com.tortarix.nebula.R.layout.system_info_activity;
        }
        break;
      }
      case 154419700: {
        if(tag.equals("layout/fast_login_activity_0")) {
          return com.tortarix.nebula.R.layout.fast_login_activity;
        }
        break;
      }
      case 246189337: {
        if(tag.equals("layout/catalog_with_dashboard_activity_0")) {
          return com.tortarix.nebula.R.layout.catalog_with_dashboard_activity;
        }
        break;
      }
      case 375450387: {
        if(tag.equals("layout/catalog_menu_header_0")) {
          return com.tortarix.nebula.R.layout.catalog_menu_header;
        }
        break;
      }
      case 539144491: {
        if(tag.equals("layout/dashboard_item_list_0")) {
          return com.tortarix.nebula.R.layout.dashboard_item_list;
        }
        break;
      }
      case 894808642: {
        if(tag.equals("layout/notification_message_layout_0")) {
          return com.tortarix.nebula.R.layout.notification_message_layout;
        }
        break;
      }
      case 1072221598: {
        if(tag.equals("layout/catalog_node_0")) {
          return com.tortarix.nebula.R.layout.catalog_node;
        }
        break;
      }
      case 1338654710: {
        if(tag.equals("layout/web_main_activity_0")) {
          return com.tortarix.nebula.R.layout.web_main_activity;
        }
        break;
      }
      case 1717036370: {
        if(tag.equals("layout/catalog_node_activity_0")) {
          return com.tortarix.nebula.R.layout.catalog_node_activity;
        }
        break;
      }
      case 2087715157: {
        if(tag.equals("layout/notification_message_list_layout_0")) {
          return com.tortarix.nebula.R.layout.notification_message_list_layout;
        }
        break;
      }
    }
    // Reached when the hash is not listed, or when a listed hash comes with a string other than
    // the expected literal.
    return 0;
  }

  /**
   * Turns a binding-variable id into its name by using the id directly as an index into
   * InnerBrLookup.sKeys. Ids outside 0 to 8 return null instead of throwing
   * ArrayIndexOutOfBoundsException; for example, 3 gives "loginVM", 0 gives "_all" and 9 gives
   * null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Both bounds are needed, because a negative id would throw just like one past the end. The
    // upper bound is read from the array length, so it follows the table if names are added.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // With the range checked, the index is always valid, and the result is whatever string sits at
    // that position.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * A nested holder for the name table. The JVM initializes it when convertBrIdToString first
   * reads sKeys, not when the mapper is created.
   */
  private static class InnerBrLookup {
    /**
     * An entry's position is its id: index 0 is "_all" and the other names follow in alphabetical
     * order. Inserting a name in the middle changes the id of each name after it, so 4 would stop
     * meaning "node".
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"dashboard"
      ,"dashboardItem"
      ,"loginVM"
      ,"node"
      ,"nodeDetail"
      ,"session"
      ,"textInput"
      ,"vm"};
  }
}
