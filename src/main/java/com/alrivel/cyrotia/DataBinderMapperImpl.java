/*
 * Resolves this app's data-binding layouts to their generated binding classes. A layout resource
 * id is first turned into a compact internal number through INTERNAL_LAYOUT_ID_LOOKUP. A switch on
 * that number picks one binding class, and the root view's tag is checked against the expected
 * "layout/<name>_0" string before the binding is built. The reverse direction, from such a tag
 * string back to the resource id, runs through InnerLayoutIdLookup, while InnerBrLookup turns
 * bindable property ids into names. All tables are static, filled once in static initialisers and
 * only read afterwards.
 */
package com.alrivel.cyrotia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.databinding.ActivityAddDriverBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityApplyBillBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityAuthMobileBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityCarAuthenticateBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityCartestBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityCompanyAuthenticateBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityDriverAuthenticateBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityInvoiceDetailBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityInvoiceListBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityInvoiceOrderSelectBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityMainTestBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityOrderPayBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityPayCarBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityReportFormBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityReportFormDrivingBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityReportFormParkingDetailBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityReportMileageBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityReportOilBindingImpl;
import com.alrivel.cyrotia.databinding.ActivityUserAuthenticateBindingImpl;
import com.alrivel.cyrotia.databinding.DialogAudioPlayBindingImpl;
import com.alrivel.cyrotia.databinding.DialogBindMobileBindingImpl;
import com.alrivel.cyrotia.databinding.FragmentAlarmHandleBindingImpl;
import com.alrivel.cyrotia.databinding.FragmentCarsMapTestBindingImpl;
import com.alrivel.cyrotia.databinding.FragmentCarsTestBindingImpl;
import com.alrivel.cyrotia.databinding.FragmentPhotoViewBindingImpl;
import com.alrivel.cyrotia.databinding.InvoiceItemBindingImpl;
import com.alrivel.cyrotia.databinding.ItemInvoiceOrderSelectBindingImpl;
import com.alrivel.cyrotia.databinding.ItemPayCarBindingImpl;
import com.alrivel.cyrotia.databinding.ItemPhotoBindingImpl;
import com.alrivel.cyrotia.databinding.ItemReportMileageBindingImpl;
import com.alrivel.cyrotia.databinding.ItemReportOilBindingImpl;
import com.alrivel.cyrotia.databinding.ItemReportformDrivingBindingImpl;
import com.alrivel.cyrotia.databinding.ItemReportformParkingdetailBindingImpl;
import com.alrivel.cyrotia.databinding.LayoutBottomSheetCarsBindingImpl;
import com.alrivel.cyrotia.databinding.LayoutBottomSheetMapBindingImpl;
import com.alrivel.cyrotia.databinding.LayoutReportHeadBindingImpl;
import com.alrivel.cyrotia.databinding.OrderItemItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table and method here covers the same set of 37 layouts. Adding a layout means adding a
 * constant, an entry in both lookup tables and a switch case, all with the same layout name.
 * Otherwise the path that lacks the entry does not resolve that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 37 with no gaps or repeats. 0 is kept free because
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder treats 0 as not found.
   */
  private static final int LAYOUT_ACTIVITYADDDRIVER = 1;

  private static final int LAYOUT_ACTIVITYAPPLYBILL = 2;

  private static final int LAYOUT_ACTIVITYAUTHMOBILE = 3;

  private static final int LAYOUT_ACTIVITYCARAUTHENTICATE = 4;

  private static final int LAYOUT_ACTIVITYCARTEST = 5;

  private static final int LAYOUT_ACTIVITYCOMPANYAUTHENTICATE = 6;

  private static final int LAYOUT_ACTIVITYDRIVERAUTHENTICATE = 7;

  private static final int LAYOUT_ACTIVITYINVOICEDETAIL = 8;

  private static final int LAYOUT_ACTIVITYINVOICELIST = 9;

  private static final int LAYOUT_ACTIVITYINVOICEORDERSELECT = 10;

  private static final int LAYOUT_ACTIVITYMAINTEST = 11;

  private static final int LAYOUT_ACTIVITYORDERPAY = 12;

  private static final int LAYOUT_ACTIVITYPAYCAR = 13;

  private static final int LAYOUT_ACTIVITYREPORTFORM = 14;

  private static final int LAYOUT_ACTIVITYREPORTFORMDRIVING = 15;

  private static final int LAYOUT_ACTIVITYREPORTFORMPARKINGDETAIL = 16;

  private static final int LAYOUT_ACTIVITYREPORTMILEAGE = 17;

  private static final int LAYOUT_ACTIVITYREPORTOIL = 18;

  private static final int LAYOUT_ACTIVITYUSERAUTHENTICATE = 19;

  private static final int LAYOUT_DIALOGAUDIOPLAY = 20;

  private static final int LAYOUT_DIALOGBINDMOBILE = 21;

  private static final int LAYOUT_FRAGMENTALARMHANDLE = 22;

  private static final int LAYOUT_FRAGMENTCARSMAPTEST = 23;

  private static final int LAYOUT_FRAGMENTCARSTEST = 24;

  private static final int LAYOUT_FRAGMENTPHOTOVIEW = 25;

  private static final int LAYOUT_INVOICEITEM = 26;

  private static final int LAYOUT_ITEMINVOICEORDERSELECT = 27;

  private static final int LAYOUT_ITEMPAYCAR = 28;

  private static final int LAYOUT_ITEMPHOTO = 29;

  /**
   * ITEMREPORTFORMDRIVING and ITEMREPORTFORMPARKINGDETAIL take 32 and 33, while ITEMREPORTMILEAGE
   * and ITEMREPORTOIL below take 30 and 31. Only uniqueness matters, since every use goes through
   * the constant name, so the order of values has no effect.
   */
  private static final int LAYOUT_ITEMREPORTFORMDRIVING = 32;

  private static final int LAYOUT_ITEMREPORTFORMPARKINGDETAIL = 33;

  /**
   * 30 and 31 follow the alphabetical position of item_report_mileage and item_report_oil, which
   * sort before item_reportform_... because '_' comes before 'f'.
   */
  private static final int LAYOUT_ITEMREPORTMILEAGE = 30;

  private static final int LAYOUT_ITEMREPORTOIL = 31;

  private static final int LAYOUT_LAYOUTBOTTOMSHEETCARS = 34;

  private static final int LAYOUT_LAYOUTBOTTOMSHEETMAP = 35;

  private static final int LAYOUT_LAYOUTREPORTHEAD = 36;

  /**
   * The largest internal number, equal to the layout count and to the initial capacities of both
   * lookup tables.
   */
  private static final int LAYOUT_ORDERITEMITEM = 37;

  /**
   * Maps each R.layout resource id to its internal number and is sized 37 so the static block
   * fills it without growing. Lookups with an unregistered id return the SparseIntArray default of
   * 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Each resource id appears once, so no put overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_driver, LAYOUT_ACTIVITYADDDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_bill, LAYOUT_ACTIVITYAPPLYBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_mobile, LAYOUT_ACTIVITYAUTHMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_authenticate, LAYOUT_ACTIVITYCARAUTHENTICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cartest, LAYOUT_ACTIVITYCARTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_authenticate, LAYOUT_ACTIVITYCOMPANYAUTHENTICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_driver_authenticate, LAYOUT_ACTIVITYDRIVERAUTHENTICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invoice_detail, LAYOUT_ACTIVITYINVOICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invoice_list, LAYOUT_ACTIVITYINVOICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invoice_order_select, LAYOUT_ACTIVITYINVOICEORDERSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_test, LAYOUT_ACTIVITYMAINTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_pay, LAYOUT_ACTIVITYORDERPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_car, LAYOUT_ACTIVITYPAYCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_form, LAYOUT_ACTIVITYREPORTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_form_driving, LAYOUT_ACTIVITYREPORTFORMDRIVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_form_parking_detail, LAYOUT_ACTIVITYREPORTFORMPARKINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_mileage, LAYOUT_ACTIVITYREPORTMILEAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_oil, LAYOUT_ACTIVITYREPORTOIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_authenticate, LAYOUT_ACTIVITYUSERAUTHENTICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_audio_play, LAYOUT_DIALOGAUDIOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bind_mobile, LAYOUT_DIALOGBINDMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm_handle, LAYOUT_FRAGMENTALARMHANDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cars_map_test, LAYOUT_FRAGMENTCARSMAPTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cars_test, LAYOUT_FRAGMENTCARSTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_view, LAYOUT_FRAGMENTPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_item, LAYOUT_INVOICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invoice_order_select, LAYOUT_ITEMINVOICEORDERSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_car, LAYOUT_ITEMPAYCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo, LAYOUT_ITEMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_mileage, LAYOUT_ITEMREPORTMILEAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_oil, LAYOUT_ITEMREPORTOIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reportform_driving, LAYOUT_ITEMREPORTFORMDRIVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reportform_parkingdetail, LAYOUT_ITEMREPORTFORMPARKINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_sheet_cars, LAYOUT_LAYOUTBOTTOMSHEETCARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_sheet_map, LAYOUT_LAYOUTBOTTOMSHEETMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_report_head, LAYOUT_LAYOUTREPORTHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_item_item, LAYOUT_ORDERITEMITEM);
  }

  /**
   * Builds the binding for a single-root layout: resource id to internal number, internal number
   * to a switch case, and the root view's tag checked against the string that case expects.
   * Returns null when the layout id is not registered here, and throws when the layout is
   * registered but the tag is missing or different.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_photo yields 29 (LAYOUT_ITEMPHOTO), while any resource id not put
    // in the static block yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero is the not-found result, so unknown layouts skip the tag checks entirely and reach the
    // final return null without touching view.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. view is dereferenced here, so a null view with a
      // registered layout id fails with a NullPointerException.
      final Object tag = view.getTag();
      // A registered layout whose root carries no tag cannot be matched to any binding, so this
      // case is raised as an error rather than returned as null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value from 1 to 37 has a case, and every case either returns or throws, so the
      // switch never falls out for a number produced by the lookup.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDDRIVER: {
          // The tag must equal the layout name wrapped as "layout/<name>_0". equals is called on
          // the literal and the tag may be any Object, so a non-String tag also fails this test
          // and goes to the exception.
          if ("layout/activity_add_driver_0".equals(tag)) {
            // component is passed through unchanged, and view is the inflated root whose tag was
            // just checked.
            return new ActivityAddDriverBindingImpl(component, view);
          }
          // Reached when the tag is present but differs from the expected string, such as a tag
          // naming another layout. The received value is included in the message to show what was
          // found.
          throw new IllegalArgumentException("The tag for activity_add_driver is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPLYBILL: {
          if ("layout/activity_apply_bill_0".equals(tag)) {
            return new ActivityApplyBillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHMOBILE: {
          if ("layout/activity_auth_mobile_0".equals(tag)) {
            return new ActivityAuthMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARAUTHENTICATE: {
          if ("layout/activity_car_authenticate_0".equals(tag)) {
            return new ActivityCarAuthenticateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_authenticate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARTEST: {
          if ("layout/activity_cartest_0".equals(tag)) {
            return new ActivityCartestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cartest is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYAUTHENTICATE: {
          if ("layout/activity_company_authenticate_0".equals(tag)) {
            return new ActivityCompanyAuthenticateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_authenticate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRIVERAUTHENTICATE: {
          if ("layout/activity_driver_authenticate_0".equals(tag)) {
            return new ActivityDriverAuthenticateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_driver_authenticate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVOICEDETAIL: {
          if ("layout/activity_invoice_detail_0".equals(tag)) {
            return new ActivityInvoiceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invoice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVOICELIST: {
          if ("layout/activity_invoice_list_0".equals(tag)) {
            return new ActivityInvoiceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invoice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVOICEORDERSELECT: {
          if ("layout/activity_invoice_order_select_0".equals(tag)) {
            return new ActivityInvoiceOrderSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invoice_order_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINTEST: {
          if ("layout/activity_main_test_0".equals(tag)) {
            return new ActivityMainTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERPAY: {
          if ("layout/activity_order_pay_0".equals(tag)) {
            return new ActivityOrderPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYCAR: {
          if ("layout/activity_pay_car_0".equals(tag)) {
            return new ActivityPayCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_car is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTFORM: {
          if ("layout/activity_report_form_0".equals(tag)) {
            return new ActivityReportFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_form is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTFORMDRIVING: {
          if ("layout/activity_report_form_driving_0".equals(tag)) {
            return new ActivityReportFormDrivingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_form_driving is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTFORMPARKINGDETAIL: {
          if ("layout/activity_report_form_parking_detail_0".equals(tag)) {
            return new ActivityReportFormParkingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_form_parking_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTMILEAGE: {
          if ("layout/activity_report_mileage_0".equals(tag)) {
            return new ActivityReportMileageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_mileage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTOIL: {
          if ("layout/activity_report_oil_0".equals(tag)) {
            return new ActivityReportOilBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_oil is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERAUTHENTICATE: {
          if ("layout/activity_user_authenticate_0".equals(tag)) {
            return new ActivityUserAuthenticateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_authenticate is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUDIOPLAY: {
          if ("layout/dialog_audio_play_0".equals(tag)) {
            return new DialogAudioPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_play is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBINDMOBILE: {
          if ("layout/dialog_bind_mobile_0".equals(tag)) {
            return new DialogBindMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bind_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARMHANDLE: {
          if ("layout/fragment_alarm_handle_0".equals(tag)) {
            return new FragmentAlarmHandleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_handle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARSMAPTEST: {
          if ("layout/fragment_cars_map_test_0".equals(tag)) {
            return new FragmentCarsMapTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cars_map_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARSTEST: {
          if ("layout/fragment_cars_test_0".equals(tag)) {
            return new FragmentCarsTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cars_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOVIEW: {
          if ("layout/fragment_photo_view_0".equals(tag)) {
            return new FragmentPhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INVOICEITEM: {
          if ("layout/invoice_item_0".equals(tag)) {
            return new InvoiceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invoice_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICEORDERSELECT: {
          if ("layout/item_invoice_order_select_0".equals(tag)) {
            return new ItemInvoiceOrderSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_order_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYCAR: {
          if ("layout/item_pay_car_0".equals(tag)) {
            return new ItemPayCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_car is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTO: {
          if ("layout/item_photo_0".equals(tag)) {
            return new ItemPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTMILEAGE: {
          if ("layout/item_report_mileage_0".equals(tag)) {
            return new ItemReportMileageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_mileage is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTOIL: {
          if ("layout/item_report_oil_0".equals(tag)) {
            return new ItemReportOilBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_oil is invalid. Received: " + tag);
        }
        // Cases here put internal numbers 30 and 31 before 32 and 33, unlike the constant
        // declarations. Switch matching is by value, so case order has no effect.
        case  LAYOUT_ITEMREPORTFORMDRIVING: {
          if ("layout/item_reportform_driving_0".equals(tag)) {
            return new ItemReportformDrivingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_reportform_driving is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTFORMPARKINGDETAIL: {
          if ("layout/item_reportform_parkingdetail_0".equals(tag)) {
            return new ItemReportformParkingdetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_reportform_parkingdetail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSHEETCARS: {
          if ("layout/layout_bottom_sheet_cars_0".equals(tag)) {
            return new LayoutBottomSheetCarsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_sheet_cars is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSHEETMAP: {
          if ("layout/layout_bottom_sheet_map_0".equals(tag)) {
            return new LayoutBottomSheetMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_sheet_map is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREPORTHEAD: {
          if ("layout/layout_report_head_0".equals(tag)) {
            return new LayoutReportHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_report_head is invalid. Received: " + tag);
        }
        // Last case, internal number 37. A new layout's case needs its own tag string and binding
        // class, in the same form as the cases above.
        case  LAYOUT_ORDERITEMITEM: {
          if ("layout/order_item_item_0".equals(tag)) {
            return new OrderItemItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_item_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every registered
    // number either returns a binding or throws above.
    return null;
  }

  /**
   * Overload for layouts that arrive as several root views. It returns null for a null or empty
   * array, and otherwise only checks that the first view carries a tag. No binding is built for
   * any layout on this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guarding here keeps views[0] below from throwing ArrayIndexOutOfBoundsException or
    // NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, with 0 meaning the layout is not registered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is inspected and the other elements of views are not read.
      // A null element at index 0 throws NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for registered ones whose first view has a tag.
    return null;
  }

  /**
   * Reverse of the tag strings checked in getDataBinder: turns a "layout/<name>_0" tag into its
   * R.layout id. For example, "layout/item_photo_0" gives R.layout.item_photo, while null or any
   * unlisted string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Answering 0 for null skips the map lookup. HashMap would also accept a null key and return
    // null, which would end in 0 as well.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys triggers that nested class's static initialiser on first
    // use, so the map is built only once this method is first called.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so the missing case is mapped to 0 before the int is
    // returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable property id into its name via InnerBrLookup. Ids 0 to 5 are known; any other
   * id, including negatives, returns null because SparseArray.get gives null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers alongside this one: the data-binding base adapters mapper and the mapper
   * from com.chad.library. Each call creates new instances in a fresh list of capacity 2.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Both mappers are named by fully qualified name because they share the simple name
    // DataBinderMapperImpl with this class, so neither can be imported.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-name table used only by convertBrIdToString. As a nested class it is
   * initialised on its first use, not together with the outer class.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 6 matches the six ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 maps to "_all", and ids 1 to 5 map to the property names in alphabetical order:
      // businessLicense, data, driver, expand, license.
      sKeys.put(0, "_all");
      sKeys.put(1, "businessLicense");
      sKeys.put(2, "data");
      sKeys.put(3, "driver");
      sKeys.put(4, "expand");
      sKeys.put(5, "license");
    }
  }

  /**
   * Holds the tag-to-layout table used only by getLayoutId. It is the inverse of the tag checks in
   * getDataBinder, with one entry for each case there.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the full tag strings, including the "layout/" prefix and "_0" suffix, so lookups
     * need the exact string and a bare layout name such as "item_photo" returns 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      // Each key here must match the literal in the corresponding getDataBinder case character for
      // character. A differing key would make getLayoutId return 0 for a tag that getDataBinder
      // accepts.
      sKeys.put("layout/activity_add_driver_0", com.alrivel.cyrotia.R.layout.activity_add_driver);
      sKeys.put("layout/activity_apply_bill_0", com.alrivel.cyrotia.R.layout.activity_apply_bill);
      sKeys.put("layout/activity_auth_mobile_0", com.alrivel.cyrotia.R.layout.activity_auth_mobile);
      sKeys.put("layout/activity_car_authenticate_0", com.alrivel.cyrotia.R.layout.activity_car_authenticate);
      sKeys.put("layout/activity_cartest_0", com.alrivel.cyrotia.R.layout.activity_cartest);
      sKeys.put("layout/activity_company_authenticate_0", com.alrivel.cyrotia.R.layout.activity_company_authenticate);
      sKeys.put("layout/activity_driver_authenticate_0", com.alrivel.cyrotia.R.layout.activity_driver_authenticate);
      sKeys.put("layout/activity_invoice_detail_0", com.alrivel.cyrotia.R.layout.activity_invoice_detail);
      sKeys.put("layout/activity_invoice_list_0", com.alrivel.cyrotia.R.layout.activity_invoice_list);
      sKeys.put("layout/activity_invoice_order_select_0", com.alrivel.cyrotia.R.layout.activity_invoice_order_select);
      sKeys.put("layout/activity_main_test_0", com.alrivel.cyrotia.R.layout.activity_main_test);
      sKeys.put("layout/activity_order_pay_0", com.alrivel.cyrotia.R.layout.activity_order_pay);
      sKeys.put("layout/activity_pay_car_0", com.alrivel.cyrotia.R.layout.activity_pay_car);
      sKeys.put("layout/activity_report_form_0", com.alrivel.cyrotia.R.layout.activity_report_form);
      sKeys.put("layout/activity_report_form_driving_0", com.alrivel.cyrotia.R.layout.activity_report_form_driving);
      sKeys.put("layout/activity_report_form_parking_detail_0", com.alrivel.cyrotia.R.layout.activity_report_form_parking_detail);
      sKeys.put("layout/activity_report_mileage_0", com.alrivel.cyrotia.R.layout.activity_report_mileage);
      sKeys.put("layout/activity_report_oil_0", com.alrivel.cyrotia.R.layout.activity_report_oil);
      sKeys.put("layout/activity_user_authenticate_0", com.alrivel.cyrotia.R.layout.activity_user_authenticate);
      sKeys.put("layout/dialog_audio_play_0", com.alrivel.cyrotia.R.layout.dialog_audio_play);
      sKeys.put("layout/dialog_bind_mobile_0", com.alrivel.cyrotia.R.layout.dialog_bind_mobile);
      sKeys.put("layout/fragment_alarm_handle_0", com.alrivel.cyrotia.R.layout.fragment_alarm_handle);
      sKeys.put("layout/fragment_cars_map_test_0", com.alrivel.cyrotia.R.layout.fragment_cars_map_test);
      sKeys.put("layout/fragment_cars_test_0", com.alrivel.cyrotia.R.layout.fragment_cars_test);
      sKeys.put("layout/fragment_photo_view_0", com.alrivel.cyrotia.R.layout.fragment_photo_view);
      sKeys.put("layout/invoice_item_0", com.alrivel.cyrotia.R.layout.invoice_item);
      sKeys.put("layout/item_invoice_order_select_0", com.alrivel.cyrotia.R.layout.item_invoice_order_select);
      sKeys.put("layout/item_pay_car_0", com.alrivel.cyrotia.R.layout.item_pay_car);
      sKeys.put("layout/item_photo_0", com.alrivel.cyrotia.R.layout.item_photo);
      sKeys.put("layout/item_report_mileage_0", com.alrivel.cyrotia.R.layout.item_report_mileage);
      sKeys.put("layout/item_report_oil_0", com.alrivel.cyrotia.R.layout.item_report_oil);
      sKeys.put("layout/item_reportform_driving_0", com.alrivel.cyrotia.R.layout.item_reportform_driving);
      sKeys.put("layout/item_reportform_parkingdetail_0", com.alrivel.cyrotia.R.layout.item_reportform_parkingdetail);
      sKeys.put("layout/layout_bottom_sheet_cars_0", com.alrivel.cyrotia.R.layout.layout_bottom_sheet_cars);
      sKeys.put("layout/layout_bottom_sheet_map_0", com.alrivel.cyrotia.R.layout.layout_bottom_sheet_map);
      sKeys.put("layout/layout_report_head_0", com.alrivel.cyrotia.R.layout.layout_report_head);
      // Last of the 37 entries, pairing with LAYOUT_ORDERITEMITEM and the final switch case.
      sKeys.put("layout/order_item_item_0", com.alrivel.cyrotia.R.layout.order_item_item);
    }
  }
}
