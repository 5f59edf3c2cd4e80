/*
 * Adds nothing to the base class, so its text is the parsed result's display text with carriage
 * returns removed.
 */
package app.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public final class ProductSummaryResult extends ProductResultBase {

  public ProductSummaryResult(Activity activity, ParsedResult result, Result listener) {
    super(activity,result);
  }

}
