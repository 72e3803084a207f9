/*
 * Lets the Android data binding library create a ViewDataBinding for the root view of any of 26
 * layouts, and translate between layout tags, resource ids and binding variable names. A layout
 * resource id is first turned into a small local number from 1 to 26 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The single-view getDataBinder switches on that number and checks that
 * the root view's tag equals the expected "layout/<name>_0" string before constructing the
 * matching binding class. getLayoutId goes the other way, from tag string back to resource id,
 * through InnerLayoutIdLookup, while convertBrIdToString names variable ids through InnerBrLookup.
 * collectDependencies returns the library's base adapters mapper as the only dependency.
 */
package com.tortarix.nebula;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.databinding.AppCatalogNodeActivityBindingImpl;
import com.tortarix.nebula.databinding.AppCatalogNodeCardLayoutBindingImpl;
import com.tortarix.nebula.databinding.AppCatalogNodeLayoutBindingImpl;
import com.tortarix.nebula.databinding.AppCatalogNodeListActivityBindingImpl;
import com.tortarix.nebula.databinding.CameraBarcodeBindingImpl;
import com.tortarix.nebula.databinding.CatalogMainActivityBindingImpl;
import com.tortarix.nebula.databinding.CatalogMenuHeaderBindingImpl;
import com.tortarix.nebula.databinding.CatalogNodeActivityBindingImpl;
import com.tortarix.nebula.databinding.CatalogNodeBindingImpl;
import com.tortarix.nebula.databinding.CatalogNodeListBindingImpl;
import com.tortarix.nebula.databinding.CatalogWithDashboardActivityBindingImpl;
import com.tortarix.nebula.databinding.DashboardItemLayoutBindingImpl;
import com.tortarix.nebula.databinding.DashboardItemListBindingImpl;
import com.tortarix.nebula.databinding.FastLoginActivityBindingImpl;
import com.tortarix.nebula.databinding.MainActivityBindingImpl;
import com.tortarix.nebula.databinding.NotificationActivityBindingImpl;
import com.tortarix.nebula.databinding.NotificationMessageLayoutBindingImpl;
import com.tortarix.nebula.databinding.NotificationMessageListLayoutBindingImpl;
import com.tortarix.nebula.databinding.PasswordActivityBindingImpl;
import com.tortarix.nebula.databinding.PhoneLoginActivityBindingImpl;
import com.tortarix.nebula.databinding.PrivacyAgreementBindingImpl;
import com.tortarix.nebula.databinding.ReactMainActivityBindingImpl;
import com.tortarix.nebula.databinding.SystemInfoActivityBindingImpl;
import com.tortarix.nebula.databinding.WebMainActivityBindingImpl;
import com.tortarix.nebula.databinding.WebTextEditBindingImpl;
import com.tortarix.nebula.databinding.WebviewMainActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state lives in static tables that are filled once, so every instance answers the same way
 * and the instance holds no fields of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run densely from 1 to 26, one per layout. 0 is deliberately unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not a layout of
   * this mapper".
   */
  private static final int LAYOUT_APPCATALOGNODEACTIVITY = 1;

  private static final int LAYOUT_APPCATALOGNODECARDLAYOUT = 2;

  private static final int LAYOUT_APPCATALOGNODELAYOUT = 3;

  private static final int LAYOUT_APPCATALOGNODELISTACTIVITY = 4;

  private static final int LAYOUT_CAMERABARCODE = 5;

  private static final int LAYOUT_CATALOGMAINACTIVITY = 6;

  private static final int LAYOUT_CATALOGMENUHEADER = 7;

  private static final int LAYOUT_CATALOGNODE = 8;

  private static final int LAYOUT_CATALOGNODEACTIVITY = 9;

  private static final int LAYOUT_CATALOGNODELIST = 10;

  private static final int LAYOUT_CATALOGWITHDASHBOARDACTIVITY = 11;

  private static final int LAYOUT_DASHBOARDITEMLAYOUT = 12;

  private static final int LAYOUT_DASHBOARDITEMLIST = 13;

  private static final int LAYOUT_FASTLOGINACTIVITY = 14;

  private static final int LAYOUT_MAINACTIVITY = 15;

  private static final int LAYOUT_NOTIFICATIONACTIVITY = 16;

  private static final int LAYOUT_NOTIFICATIONMESSAGELAYOUT = 17;

  private static final int LAYOUT_NOTIFICATIONMESSAGELISTLAYOUT = 18;

  private static final int LAYOUT_PASSWORDACTIVITY = 19;

  private static final int LAYOUT_PHONELOGINACTIVITY = 20;

  private static final int LAYOUT_PRIVACYAGREEMENT = 21;

  private static final int LAYOUT_REACTMAINACTIVITY = 22;

  private static final int LAYOUT_SYSTEMINFOACTIVITY = 23;

  private static final int LAYOUT_WEBMAINACTIVITY = 24;

  private static final int LAYOUT_WEBTEXTEDIT = 25;

  private static final int LAYOUT_WEBVIEWMAINACTIVITY = 26;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The initial capacity of
   * 26 equals the number of put calls in the static block, so the array never has to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Each entry here must be matched by a case in getDataBinder and by a tag string in
    // InnerLayoutIdLookup. Adding or renaming a layout means changing all three places, otherwise
    // lookups return 0, null or throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_catalog_node_activity, LAYOUT_APPCATALOGNODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_catalog_node_card_layout, LAYOUT_APPCATALOGNODECARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_catalog_node_layout, LAYOUT_APPCATALOGNODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_catalog_node_list_activity, LAYOUT_APPCATALOGNODELISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_barcode, LAYOUT_CAMERABARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catalog_main_activity, LAYOUT_CATALOGMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catalog_menu_header, LAYOUT_CATALOGMENUHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catalog_node, LAYOUT_CATALOGNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catalog_node_activity, LAYOUT_CATALOGNODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catalog_node_list, LAYOUT_CATALOGNODELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catalog_with_dashboard_activity, LAYOUT_CATALOGWITHDASHBOARDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_item_layout, LAYOUT_DASHBOARDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_item_list, LAYOUT_DASHBOARDITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fast_login_activity, LAYOUT_FASTLOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_activity, LAYOUT_NOTIFICATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_message_layout, LAYOUT_NOTIFICATIONMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_message_list_layout, LAYOUT_NOTIFICATIONMESSAGELISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_activity, LAYOUT_PASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_login_activity, LAYOUT_PHONELOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_agreement, LAYOUT_PRIVACYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.react_main_activity, LAYOUT_REACTMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.system_info_activity, LAYOUT_SYSTEMINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_main_activity, LAYOUT_WEBMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_text_edit, LAYOUT_WEBTEXTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_main_activity, LAYOUT_WEBVIEWMAINACTIVITY);
  }

  /**
   * Returns null when layoutId is not in the table, so a caller can try other mappers. For a known
   * id, a null tag throws RuntimeException and a wrong tag throws IllegalArgumentException.
   * Example: R.layout.camera_barcode maps to 5, so the tag must equal "layout/camera_barcode_0"
   * and a CameraBarcodeBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, which the > 0 test below treats as an unknown layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only read after the id is recognised, so views of layouts this mapper does not
      // handle need no tag at all.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with equals on a string literal, so a tag that is not a String, or that
      // differs in case or suffix, also reaches the throw instead of building the wrong binding.
      switch(localizedLayoutId) {
        case  LAYOUT_APPCATALOGNODEACTIVITY: {
          if ("layout/app_catalog_node_activity_0".equals(tag)) {
            return new AppCatalogNodeActivityBindingImpl(component, view);
          }
          // The message includes the received tag, which is usually the quickest clue to which
          // layout file the view actually came from.
          throw new IllegalArgumentException("The tag for app_catalog_node_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_APPCATALOGNODECARDLAYOUT: {
          if ("layout/app_catalog_node_card_layout_0".equals(tag)) {
            return new AppCatalogNodeCardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_catalog_node_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APPCATALOGNODELAYOUT: {
          if ("layout/app_catalog_node_layout_0".equals(tag)) {
            return new AppCatalogNodeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_catalog_node_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APPCATALOGNODELISTACTIVITY: {
          if ("layout/app_catalog_node_list_activity_0".equals(tag)) {
            return new AppCatalogNodeListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_catalog_node_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERABARCODE: {
          if ("layout/camera_barcode_0".equals(tag)) {
            return new CameraBarcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_CATALOGMAINACTIVITY: {
          if ("layout/catalog_main_activity_0".equals(tag)) {
            return new CatalogMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CATALOGMENUHEADER: {
          if ("layout/catalog_menu_header_0".equals(tag)) {
            return new CatalogMenuHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_menu_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CATALOGNODE: {
          if ("layout/catalog_node_0".equals(tag)) {
            return new CatalogNodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_node is invalid. Received: " + tag);
        }
        case  LAYOUT_CATALOGNODEACTIVITY: {
          if ("layout/catalog_node_activity_0".equals(tag)) {
            return new CatalogNodeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_node_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CATALOGNODELIST: {
          if ("layout/catalog_node_list_0".equals(tag)) {
            return new CatalogNodeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_node_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CATALOGWITHDASHBOARDACTIVITY: {
          if ("layout/catalog_with_dashboard_activity_0".equals(tag)) {
            return new CatalogWithDashboardActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_with_dashboard_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDITEMLAYOUT: {
          if ("layout/dashboard_item_layout_0".equals(tag)) {
            return new DashboardItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDITEMLIST: {
          if ("layout/dashboard_item_list_0".equals(tag)) {
            return new DashboardItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FASTLOGINACTIVITY: {
          if ("layout/fast_login_activity_0".equals(tag)) {
            return new FastLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fast_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONACTIVITY: {
          if ("layout/notification_activity_0".equals(tag)) {
            return new NotificationActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONMESSAGELAYOUT: {
          if ("layout/notification_message_layout_0".equals(tag)) {
            return new NotificationMessageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONMESSAGELISTLAYOUT: {
          if ("layout/notification_message_list_layout_0".equals(tag)) {
            return new NotificationMessageListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_message_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSWORDACTIVITY: {
          if ("layout/password_activity_0".equals(tag)) {
            return new PasswordActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for password_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONELOGINACTIVITY: {
          if ("layout/phone_login_activity_0".equals(tag)) {
            return new PhoneLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYAGREEMENT: {
          if ("layout/privacy_agreement_0".equals(tag)) {
            return new PrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_REACTMAINACTIVITY: {
          if ("layout/react_main_activity_0".equals(tag)) {
            return new ReactMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for react_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SYSTEMINFOACTIVITY: {
          if ("layout/system_info_activity_0".equals(tag)) {
            return new SystemInfoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for system_info_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBMAINACTIVITY: {
          if ("layout/web_main_activity_0".equals(tag)) {
            return new WebMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBTEXTEDIT: {
          if ("layout/web_text_edit_0".equals(tag)) {
            return new WebTextEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_text_edit is invalid. Received: " + tag);
        }
        // The last case: together with the cases above it covers all 26 local numbers, so every
        // known id either returns a binding or throws.
        case  LAYOUT_WEBVIEWMAINACTIVITY: {
          if ("layout/webview_main_activity_0".equals(tag)) {
            return new WebviewMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_main_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because every local number in
    // the table has a case that returns or throws.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array gives null before any lookup. For a known layoutId
   * only the first view's tag is checked, and a null tag throws. In every other case the result is
   * null, so this overload builds no binding for any of the 26 layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; 0 again means the id is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other entries in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks in getDataBinder. It maps an exact tag string to its R.layout id and
   * returns 0 for a null or unknown tag. Example: "layout/main_activity_0" yields
   * R.layout.main_activity, while "layout/main_activity" without the suffix yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test avoids a NullPointerException from auto-unboxing a missing Integer into the
    // int return value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0 to 9 give the names in InnerBrLookup. Any other id gives null, because SparseArray.get
   * returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list with a fresh base adapters mapper on each call, so callers can
   * change the returned list without affecting this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in a nested holder class, so under Java's class initialisation rules it is only
   * filled when convertBrIdToString first touches sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 10 matches the ten put calls below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is "_all". Ids 1 to 9 are variable names in alphabetical order, so inserting a name
      // shifts every id that follows it.
      sKeys.put(0, "_all");
      sKeys.put(1, "dashboard");
      sKeys.put(2, "dashboardItem");
      sKeys.put(3, "loginVM");
      sKeys.put(4, "node");
      sKeys.put(5, "nodeDetail");
      sKeys.put(6, "passwordVM");
      sKeys.put(7, "session");
      sKeys.put(8, "textInput");
      sKeys.put(9, "vm");
    }
  }

  /**
   * Holder for the tag-to-id map used only by getLayoutId. It is initialised lazily on first
   * access, just like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 26 matches the number of layouts, though HashMap's load factor may still cause one
     * resize as the entries are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Keys must be identical to the literals tested in getDataBinder, including the "layout/"
      // prefix and the "_0" suffix, or the two directions stop agreeing.
      sKeys.put("layout/app_catalog_node_activity_0", R.layout.app_catalog_node_activity);
      sKeys.put("layout/app_catalog_node_card_layout_0", R.layout.app_catalog_node_card_layout);
      sKeys.put("layout/app_catalog_node_layout_0", R.layout.app_catalog_node_layout);
      sKeys.put("layout/app_catalog_node_list_activity_0", R.layout.app_catalog_node_list_activity);
      sKeys.put("layout/camera_barcode_0", R.layout.camera_barcode);
      sKeys.put("layout/catalog_main_activity_0", R.layout.catalog_main_activity);
      sKeys.put("layout/catalog_menu_header_0", R.layout.catalog_menu_header);
      sKeys.put("layout/catalog_node_0", R.layout.catalog_node);
      sKeys.put("layout/catalog_node_activity_0", R.layout.catalog_node_activity);
      sKeys.put("layout/catalog_node_list_0", R.layout.catalog_node_list);
      sKeys.put("layout/catalog_with_dashboard_activity_0", R.layout.catalog_with_dashboard_activity);
      sKeys.put("layout/dashboard_item_layout_0", R.layout.dashboard_item_layout);
      sKeys.put("layout/dashboard_item_list_0", R.layout.dashboard_item_list);
      sKeys.put("layout/fast_login_activity_0", R.layout.fast_login_activity);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/notification_activity_0", R.layout.notification_activity);
      sKeys.put("layout/notification_message_layout_0", R.layout.notification_message_layout);
      sKeys.put("layout/notification_message_list_layout_0", R.layout.notification_message_list_layout);
      sKeys.put("layout/password_activity_0", R.layout.password_activity);
      sKeys.put("layout/phone_login_activity_0", R.layout.phone_login_activity);
      sKeys.put("layout/privacy_agreement_0", R.layout.privacy_agreement);
      sKeys.put("layout/react_main_activity_0", R.layout.react_main_activity);
      sKeys.put("layout/system_info_activity_0", R.layout.system_info_activity);
      sKeys.put("layout/web_main_activity_0", R.layout.web_main_activity);
      sKeys.put("layout/web_text_edit_0", R.layout.web_text_edit);
      sKeys.put("layout/webview_main_activity_0", R.layout.webview_main_activity);
    }
  }
}
