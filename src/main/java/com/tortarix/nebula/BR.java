// Stand-in for the BR class that data binding's annotation processor generates for this app: written by hand with the ids of InnerBrLookup in DataBinderMapperImpl.
package com.tortarix.nebula;

/**
 * Binding variable ids. They must equal the InnerBrLookup table of DataBinderMapperImpl, because
 * the generated *BindingImpl classes hard-code these numbers (e.g. {@code 9 == variableId} for vm).
 */
public class BR {
  /**
   * Id 0 stands for all variables at once in data binding change notifications.
   */
  public static final int _all = 0;

  /**
   * The names from dashboard to vm take ids 1 to 9 in alphabetical order.
   */
  public static final int dashboard = 1;

  public static final int dashboardItem = 2;

  public static final int loginVM = 3;

  public static final int node = 4;

  public static final int nodeDetail = 5;

  public static final int passwordVM = 6;

  public static final int session = 7;

  public static final int textInput = 8;

  public static final int vm = 9;
}
