package app.result;

import android.app.Activity;

import ev.q_2;

import s6.m_2;

/**
 * Adds nothing to the base, so its text comes from the inherited buildText.
 */
public final class ProductSummaryResult extends ProductResultBase {

  public ProductSummaryResult(Activity activity, m_2 result, q_2 listener) {
    super(activity,result);
  }

}
