/*
 * Holds one widget id as a fixed int literal; the private constructor stops instances.
 */
package com.example.valcheck;

public final class StoreWidgetIds {

  public static int store_widget = 2131361820;

  private StoreWidgetIds() {
  }
}
