/*
 * Turns a zxing AddressBookParsedResult into display text, one item per line: names first and in
 * bold, then pronunciation in parentheses, title, organization, addresses, formatted phone
 * numbers, emails, URLs, the birthday as a localized date, and the note. The constructor also
 * records in presentFlags which of the address, phone and email arrays have content.
 */
package app.result;

import android.app.Activity;
import android.graphics.Typeface;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;

public final class ProductDetailResult extends ProductResultBase {
  /**
   * Tried in order and shared by every instance; the first format that parses wins.
   * DateFormat.parse needs only a leading match, so "20200105T103000" is taken by "yyyyMMdd" and
   * its time is dropped, which does no harm because only the date is shown.
   */
  public static final DateFormat[] DATE_FORMATS = {
      new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH),
      new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ENGLISH),
      new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH),
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
  };
  static {
    int size = DATE_FORMATS.length;
    for (int i = 0; i < size; i++) {
      // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them into
      // the next year.
      DATE_FORMATS[i].setLenient(false);
    }
  }

  /**
   * Index 0 is always true. Index 1 is set when the first address is non-empty, index 2 when the
   * phone array has any entries, and index 3 when the email array has any entries.
   */
  public final boolean[] presentFlags;

  public ProductDetailResult(Activity activity, ParsedResult result) {
    super(activity,result);
    AddressBookParsedResult productResult = (AddressBookParsedResult) result;
    String[] contents = productResult.getAddresses();
    String[] stores = productResult.getPhoneNumbers();
    String[] addresses = productResult.getEmails();

    boolean hasContents = contents != null && contents.length > 0 && contents[0] != null
        && !contents[0].isEmpty();
    boolean hasStores = stores != null && stores.length > 0;
    boolean hasAddresses = addresses != null && addresses.length > 0;

    presentFlags = new boolean[4];

    presentFlags[0] = true;
    presentFlags[1] = hasContents;
    presentFlags[2] = hasStores;
    presentFlags[3] = hasAddresses;

    for (int i = 0; i < presentFlags.length; i++) {
      if (presentFlags[i]) {
      }
    }
  }

  @Override
  public CharSequence buildText() {
    AddressBookParsedResult product = (AddressBookParsedResult) info;

    StringBuilder result = new StringBuilder(100);
    String[] productID = product.getNames();
    String brand = product.getPronunciation();
    String[] contents = product.getAddresses();
    String[] stores = product.getPhoneNumbers();
    String[] addresses = product.getEmails();
    String lastDay = product.getBirthday();

    ParsedResult.maybeAppend(productID, result);
    // length of the leading part that is shown in bold
    int productIDLength = result.length();
    // The pronunciation is appended after the bold length was measured, so it is not bold.
    if (brand != null && !brand.isEmpty()) {
      result.append("\n(").append(brand).append(')');
    }
    ParsedResult.maybeAppend(product.getTitle(), result);
    ParsedResult.maybeAppend(product.getOrg(), result);
    ParsedResult.maybeAppend(contents, result);
    if (stores != null) {
      for (String store : stores) {
        if (store != null) {
          ParsedResult.maybeAppend(PhoneNumberUtils.formatNumber(store), result);
        }
      }
    }
    ParsedResult.maybeAppend(addresses, result);
    ParsedResult.maybeAppend(product.getURLs(), result);

    if (lastDay != null && !lastDay.isEmpty()) {
      // null means no format matched.
      Long releaseDate = null;
      for (DateFormat format : DATE_FORMATS) {
        try {
          Date date = format.parse(lastDay);
          releaseDate = date.getTime();
          break;
        } catch (ParseException ignored) {
          // continue
        }
      }
      // If no format matched, the birthday is left out instead of being shown raw.
      if (releaseDate != null) {
        // Format.format accepts the boxed millisecond value as a Number; MEDIUM uses the device's
        // default locale.
        String formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(releaseDate);
        ParsedResult.maybeAppend(formattedDate, result);
      }
    }

    ParsedResult.maybeAppend(product.getNote(), result);

    // With no names, the plain String is returned and no span is set.
    if (productIDLength > 0) {
      SpannableString boldProductID = new SpannableString(result.toString());
      boldProductID.setSpan(new StyleSpan(Typeface.BOLD), 0, productIDLength, 0);
      return boldProductID;
    }
    return result.toString();
  }


}
