/*
 * Gathers static helpers for an on-screen overlay SDK: finding the resumed activity through
 * reflection, converting between pixels and screen percentages, parsing dimension strings,
 * building input fields and image views, checking action bars and permissions, hashing, Base64 and
 * JSON decoding, and composing a JPEG screenshot. Accessibility ordering starts at
 * getAccessibilityFocusView, which passes a view group to setAccessibilityOrder. That method walks
 * children forward and hands nested groups to setAccessibilityOrderReverse, which recurses
 * backward, threading the last focusable view and its id through every call. takeScreenshot reads
 * the app definition and current activity from ActivityTracker2 and renders through
 * drawViewOverlay and bitmapToJpeg. Many helpers catch exceptions, log through Logger2 and return
 * a default such as null, false or their input.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ViewNameEncoder {


    /**
     * Finds the first activity that is not paused, using reflection on ActivityThread.
     */
    @SuppressWarnings("unchecked")
    public static Activity getCurrentActivity() {
        Activity currentActivity = null;
        try {
            // Reads framework internals by name, so the result depends on the platform keeping
            // these hidden classes and fields.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Map activities = (Map) activitiesField.get(activityThread);
            // The first record whose paused flag is false wins, so when several activities are
            // resumed the map's iteration order decides which one is returned.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    currentActivity = (Activity) activityField.get(activityRecord);
                    Logger2.debug("===getActivity  , activity found :" + currentActivity.toString());
                    break;
                }
            }
        } catch (Exception e) {
            // Any reflection failure, such as a field missing on this platform, is logged and the
            // method returns null.
            Logger2.debug(e0_2.appendMessageToString(e, TextBuilder.of("===ERR Failed getActivity  , msg : ")));

        }
        return currentActivity;
    }

    /**
     * Converts pixels into a percentage of screen width for "x" or height for "y"; for example 540
     * px on a 1080-wide screen gives 50. Any other axis, or an exception such as a null axis,
     * returns px unchanged.
     */
    public static float pxToPercent(float px, String axis){
        float percent = px;
        try {
            if(axis.equals("x")){
                percent = (px * 100) / ViewUtils2.getScreenSize().x;
            }
            if(axis.equals("y")){
                percent = (px * 100) / ViewUtils2.getScreenSize().y;
            }
        }catch(Exception e){
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Failed to convert px to % ")));
        }
        return percent;
    }


    /**
     * remove query params from url and URL-encode the rest
     */
    public static String encodeUrlPath(String url) {

        if (url == null) {
            return null;
        }
        String path = url;
        try {
            // remove query params if exist
            int indexOfQueryParams = url.indexOf("?");
            // Only the part before the first '?' is kept, then the whole path is form-encoded, so
            // "a/b?x=1" becomes "a%2Fb".
            if (indexOfQueryParams != -1) {
                path = url.substring(0, indexOfQueryParams);
            }
            return URLEncoder.encode(path, "utf-8");
        } catch (Exception e) {
            Logger2.error(
                    e0_2.appendMessageToString(e, TextBuilder.of("getScreenNameFromURL: error parsing webview url")));
        }
        // Reached only when encoding fails, in which case the original url is returned with its
        // query still attached.
        return url;
    }

    public static String sha512Hex(String phrase) {
        String sha512 = null;
        try {
            MessageDigest sha512Instance = MessageDigest.getInstance("SHA-512");
            byte[] sha512Bytes = sha512Instance.digest(phrase.getBytes());
            StringBuilder hash = new StringBuilder();
            for (int i = 0; i < sha512Bytes.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // every byte yields exactly two lowercase characters: byte 0x0A becomes "10a" and
                // then "0a". The full hash is 128 characters.
                hash.append(
                        Integer.toString((sha512Bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            sha512 = hash.toString();
        } catch (Exception e) {
            // A null phrase fails here and the method returns null.
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to generate sha512 ")));
        }
        return sha512;

    }


    /**
     * When root is a view group, the last direct child that is a FormElement becomes the
     * candidate, otherwise root itself; the candidate is then numbered from lastCtaId, cast to
     * int, and the last focusable view ordered is returned. That can be null when nothing
     * focusable is found. A root that is not a view group is returned unchanged.
     */
    public static View getAccessibilityFocusView(View root, long lastCtaId) {
        View viewToFocus = root;
        try {
            if (root instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) root;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child instanceof FormElement) {
                        viewToFocus = child;
                    }
                }
                viewToFocus = setAccessibilityOrder((ViewGroup) viewToFocus, (int) lastCtaId);
            }

        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to get Accessibility View To Focus ")));
        }
        return viewToFocus;
    }


    public static String base64Encode(String sToEncode) {
        String encoded = null;

        try {
            // Base64.DEFAULT wraps lines and ends the output with a newline; a null input is
            // caught and yields null.
            encoded = Base64.encodeToString(sToEncode.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception exception) {
            Logger2.error(d0_2.concat("base64encode Exception: ", exception));
        }
        return encoded;
    }


    /**
     * go over all the children in order; view groups are handled by setAccessibilityOrderReverse,
     * focusable items get an ID following the previous one
     * and their TraversalBefore set to the previous item.
     * CtaView children with a CTA id of -1 are skipped.
     *
     * @return the last item visited (can be a complex element with some children)
     */
    private static View setAccessibilityOrder(ViewGroup vg, int lastCtaId) {
        View lastFocusableView = null;
        try {
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = vg.getChildAt(i);
                // Such a child is neither numbered nor descended into; the reverse pass below has
                // no such check.
                if (child instanceof CtaView2 && ((CtaView2) child).getCtaId() == -1L) {
                    continue;
                }
                if (child.isFocusable()) {
                    // The first focusable view takes lastCtaId itself and each later one takes the
                    // previous id plus one, so starting at 100 the views get 100, 101, 102.
                    if (lastFocusableView == null) {
                        child.setId(lastCtaId);
                    } else {
                        if (Build.VERSION.SDK_INT >= 22) {
                            child.setId(lastFocusableView.getId() + 1);
                            child.setAccessibilityTraversalBefore(lastFocusableView.getId());
                        } else {
                            // setAccessibilityTraversalBefore needs API 22; below that, a
                            // focusable view after the first is skipped and gets no id, and the
                            // chain stays on the previous view.
                            continue;
                        }

                    }
                    lastFocusableView = child;
                    // A focusable view is treated as one item, so its own children are not
                    // visited.
                    continue;
                }

                if (child instanceof ViewGroup) {
                    // Numbering continues from the last id assigned; if the group holds nothing
                    // focusable, the call returns the view passed in, so the chain is not lost.
                    int idStart = lastFocusableView != null ? lastFocusableView.getId() : lastCtaId;
                    lastFocusableView = setAccessibilityOrderReverse((ViewGroup) child, idStart, lastFocusableView);

                }
            }


        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to setAccessibilityOrder ")));

        }
        return lastFocusableView;
    }


    /**
     * go over all the children from last to first, if it is a view group activate this function recursively,
     * if it is a focusable item, set its ID after the previous one
     * and set its TraversalBefore to the previous item
     *
     * @return the last item visited (can be a complex element with some children)
     */
    private static View setAccessibilityOrderReverse(ViewGroup vg, int lastCtaId, View lastFocusableView) {

        try {
            int childCount = vg.getChildCount();
            // Walking from the last child to the first gives later children lower ids, and each
            // newly numbered view is marked to be traversed before the view numbered just before
            // it.
            for (int i = childCount - 1; i >= 0; i--) {
                View child = vg.getChildAt(i);
                if (child.isFocusable()) {
                    if (lastFocusableView == null) {
                        child.setId(lastCtaId);
                    } else {
                        if (Build.VERSION.SDK_INT >= 22) {
                            child.setId(lastFocusableView.getId() + 1);
                            child.setAccessibilityTraversalBefore(lastFocusableView.getId());
                        } else {
                            continue;
                        }

                    }
                    lastFocusableView = child;
                    continue;
                }

                if (child instanceof ViewGroup) {
                    int idStart = lastFocusableView != null ? lastFocusableView.getId() : lastCtaId;
                    // Recursion follows every nested group to any depth; a focusable view ends the
                    // descent for its subtree.
                    lastFocusableView = setAccessibilityOrderReverse((ViewGroup) child, idStart, lastFocusableView);
                }
            }
            return lastFocusableView;

        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to set Accessibility Order ")));
        }
        return lastFocusableView;
    }


    private static void drawViewOverlay(Canvas canvas, Bitmap bg, View v) {
        try {
            // create a bitmap for the dialog view and seperating it from its background
            Bitmap.Config conf = bg.getConfig();
            if (conf == null) {
                conf = Bitmap.Config.ARGB_8888;
            }
            // Drawing needs a mutable bitmap, so the blank template is copied with isMutable set
            // to true, keeping its config or falling back to ARGB_8888.
            Bitmap bga = bg.copy(conf, true);
            Canvas bgaCanvas = new Canvas(bga);
            bgaCanvas.drawColor(Color.WHITE, PorterDuff.Mode.DARKEN); // fill white
            // The view is drawn into the copy at the copy's origin, isolated from whatever lies
            // behind it on screen.
            v.draw(bgaCanvas);

            // darken the entire screenshot with light grey
            canvas.drawColor(Color.LTGRAY, PorterDuff.Mode.DARKEN);
            // The copy is placed at the view's on-screen position, which assumes the target canvas
            // covers the screen starting at its top-left corner.
            int[] loc = ViewUtils2.getLocationOnScreen(v);

            // draw the dialog on top of the screenshot
            canvas.drawBitmap(bga, loc[0], loc[1], null);

        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to add dialog to screen ")));
        }
    }


    public static boolean isActionBarActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean result = false;
        try {
            // With a platform action bar, the result is true only when that bar has no custom
            // view.
            if (activity.getActionBar() != null) {
                result = activity.getActionBar().getCustomView() == null;

            } else if (activity instanceof AppCompatActivity) {
                // For AppCompat activities, any support action bar counts.
                result = ((AppCompatActivity) activity).getSupportActionBar() != null;

            } else {//try reflection as a last resort
                try {
                    // The fallback covers other classes that expose a public getSupportActionBar;
                    // any Throwable, including a missing method, leaves the result false.
                    Method m = activity.getClass().getMethod("getSupportActionBar");
                    if (m != null) {
                        Object supportActionBar = m.invoke(activity);
                        result = supportActionBar != null;
                    }
                } catch (Throwable e) {
                    // Ignore
                }
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("==ERR isActionBarActivity ")));

        }
        return result;
    }

    public static boolean hasPermission(Context c, String permission) {
        boolean hasPermission = false;
        try {
            // Checks the permission against the app's own package name, and any failure, such as a
            // null context, yields false.
            int permissionInt = c.getPackageManager().checkPermission(permission, c.getPackageName());
            hasPermission = permissionInt == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, i0_2.builderOf("Failed to check permissions [", permission, "] , ")));
        }
        return hasPermission;
    }


    /**
     * Returns JPEG bytes of the current window with rect outlined in red, or null when no app
     * definition exists, screenshots are "off", there is no current activity or decor view, or any
     * step fails.
     */
    public static byte[] takeScreenshot(RectF rect) {

        byte[] screenshot = null;
        try {

            AppDefinition appDefinition = ActivityTracker2.getInstance().getAppDefinition();

            if (appDefinition == null || appDefinition.getScreenshotMode().equals("off")) {
                //app type is off, do not get activity state
                return null;
            }

            Activity a = ActivityTracker2.getInstance().getCurrentActivity();

            if (a == null) {
                return null;
            }
            View decorView = a.getWindow().peekDecorView();
            if (decorView == null) {
                return null;
            }
            // The content view is the first child of the decor's root view.
            View viewRoot = ((ViewGroup) decorView.getRootView()).getChildAt(0);

            ViewGroup parentFrame = (ViewGroup) ViewUtils2.getRootFrame(a);
            // When the first child of the root frame is the same view as the content root, there
            // is no separate dialog and no overlay bitmap is made.
            View dialog = parentFrame.getChildAt(0);


            Bitmap bgd = null;
            // This bitmap is blank and only supplies the size and config of the mutable copy
            // below.
            Bitmap bgad = Bitmap.createBitmap(viewRoot.getWidth(), viewRoot.getHeight(), Bitmap.Config.ARGB_8888);
            if (viewRoot != dialog) {
                bgd = Bitmap.createBitmap(dialog.getWidth(), dialog.getHeight(), Bitmap.Config.ARGB_8888);
            }


            Bitmap.Config conf = bgad.getConfig();
            if (conf == null) {
                conf = Bitmap.Config.ARGB_8888;
            }
            Bitmap bgtmp = bgad.copy(conf, true);
            Canvas canvas = new Canvas(bgtmp);

            // fill white
            canvas.drawColor(Color.WHITE);

            // draw view
            viewRoot.draw(canvas);

            //draw dialog overlay on top
            if (bgd != null) {
                // The overlay tints the whole screenshot light gray and redraws the dialog on top
                // of it.
                drawViewOverlay(canvas, bgd, dialog);
            }


            Paint painter = new Paint(Paint.ANTI_ALIAS_FLAG);
            painter.setColor(Color.RED);
            // The 10 px stroke is centered on rect's edges, so about 5 px falls outside it.
            painter.setStrokeWidth(10);
            painter.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, painter);

            // Compressed at quality 100; a failure here is caught by the handler below.
            screenshot = bitmapToJpeg(bgtmp);

        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to take a screenshot ")));

        }
        return screenshot;
    }


    /**
     * The reverse of pxToPercent: a percentage becomes pixels, truncated toward zero, so 50 on a
     * 1080-wide screen gives 540. Other axes return px truncated. There is no catch here, so a
     * null axis throws.
     */
    public static int pxToDimension(float px, String axis) {
        int size = (int) px;
        if (axis.equals("x")) {
            size = (int) ((px * ViewUtils2.getScreenSize().x) / 100);
        }
        if (axis.equals("y")) {

            size = (int) ((px * ViewUtils2.getScreenSize().y) / 100);
        }
        return size;
    }


    /**
     * Pairs the wrapping layout with its edit text, as built by createInputField.
     */
    public static class InputField {

        public InputField(LinearLayout layout, EditText text) {
            this.layout = layout;
            this.editText = text;
        }

        private LinearLayout layout;

        private EditText editText;


        public LinearLayout getLayout() {
            return layout;
        }

        public EditText getEditText() {
            return editText;
        }

    }


    /**
     * parse input dimension string
     * valid input is the following with no space inbetween: [number]px, [number]%
     *
     * @param dim        the dimension kind (x, y, width, height, ...)
     * @param value      size to parse (example: 12px, 42%)
     * @param totalWidth the total size percentages are relative to
     * @return the dimension in pixels, or -1 for a value without a px or % suffix
     */
    public static int parseDimension(String dim, String value, int totalWidth) {
        double size = 0;
        // A null value returns 0, which differs from the -1 returned for a value with no
        // recognized suffix.
        if (value == null) {
            return 0;
        }
        if (value.endsWith("px")) {
            // Every "px" in the string is removed before parsing; a non-number throws
            // NumberFormatException, which is not caught here.
            value = value.replace("px", "");
            size = Double.parseDouble(value);

            //parsing dimension to represent differently on different devices
            if (dim.equals("x") || dim.equals("y") || dim.equals("width") || dim.equals("height") ||
                    dim.equals("top") || dim.equals("bottom") || dim.equals("left") || dim.equals("right") || dim.equals("fontSize")) { //this item should be viewed differently in different screen sizes
                Context context = ABBI.getApp();
                if (context != null) {
                    context.getApplicationContext();
                } else {
                    Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
                    context = activity;
                }

                // Only the listed keys are scaled by ViewUtils2.scaleDimension; other keys keep
                // their raw pixel count.
                size = ViewUtils2.scaleDimension(size);
            }

        } else {
            // This -1 survives only when the value has neither suffix, since the percent branch
            // below overwrites it.
            size = -1;
        }
        if (value.endsWith("%")) {
            value = value.replace("%", "");
            size = Double.parseDouble(value);
            if (dim.equals("x") || dim.equals("width")) { //x,y are in %, calculating in according  to the parent
                // Both axes scale against totalWidth, so "42%" with totalWidth 1000 gives 420 for
                // x, y, width or height. Other keys keep the bare number, so "42%" for "top" gives
                // 42.
                size = (size * totalWidth) / 100;
            }
            if (dim.equals("y") || dim.equals("height")) { //x,y are in %, calculating in according  to the parent
                size = (size * totalWidth) / 100;
            }


        }

        // The cast truncates toward zero, so 12.9 becomes 12.
        return (int) size;
    }


    /**
     * creates a vertical layout holding a single line edit text
     * with a thin rounded border in the hint color.
     *
     * @param c    context
     * @param hint hint text
     * @param data initial text, if any
     * @return the layout and its edit text
     */
    public static InputField createInputField(Context c, String hint, String data) {
        int padding = Colors.paddingSmall;
        LinearLayout layout = new LinearLayout(c);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(c);
        text.setMaxLines(1);
        text.setSingleLine();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The field is inset by the large margin on the left and right and the small margin on
        // top, with no bottom margin.
        params.setMargins(Colors.marginLarge, Colors.marginSmall, Colors.marginLarge, 0);
        text.setLayoutParams(params);
        text.setHint(hint);
        if (!TextUtils.isEmpty(data)) {
            text.setText(data);
            // Puts the cursor after any prefilled text.
            text.setSelection(text.length());
        }
        text.setTextColor(Color.parseColor(Colors.textColor));
        int color = Color.parseColor(Colors.hintColor);
        text.setHintTextColor(color);

        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(Color.WHITE);
        text.requestFocus();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        // The hint color also draws the border; the width of 1 is in pixels, not dp.
        drawable.setStroke(1, color);
        float radius = 2.0f;
        drawable.setCornerRadius(radius);
        // This drawable replaces the white background set above, and since it is given no fill
        // color its inside is transparent.
        ViewUtils2.setBackground(text, drawable);
        layout.addView(text);
        return new InputField(layout, text);
    }


    /**
     * Decode and sample down a bitmap from a byte array
     */
    public static Bitmap decodeSampledBitmap(byte[] data) {

        Bitmap bitmap = null;
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves both dimensions, so a 1000x800 image decodes to 500x400, a
            // quarter of the pixels. Null data returns null.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return bitmap;
    }

    /**
     * Returns the screen size as a Point (x = width, y = height)
     */
    public static Point getScreenSize(WindowManager windowManager2) {

        Point size = new Point();
        windowManager2.getDefaultDisplay().getSize(size);
        // A fresh Point is returned, so callers can change it without affecting anything else.
        return new Point(size.x, size.y);
    }

    /**
     * this method will go all the way to the path of ElementDescription
     * and return the desired view by the ElementDescription
     *
     * @param child the view to start from
     * @return the view found, or null if the description has no path
     */
    public static View findViewByPath(View child, ElementDescription elementDescription) {

        if (elementDescription == null || elementDescription.getPath() == null) {
            return null;
        }
        View viewTargat = null;
        // Only the first path node is checked against the starting view.
        PathNode pathNode = elementDescription.getPath().get(0);
        if (pathNode.matchesId(child.getId())) // find the element itself do not go to the parent
        {
            Logger2.debug("Item has no sons.");
            // When the first node matches child's id, child is itself the target and no walk is
            // done.
            return child;

        } else if (pathNode.canResolveView()) {
            viewTargat = pathNode.resolveView(child);

        } else {
            viewTargat = child;

            // Descends one level per step using the child indexes of the path entries from
            // getIndexOfListInPath() - 1 down to 1, so an index of 4 uses entries 3, 2 and 1.
            // Entry 0 is never used as a step, and an index of 1 or less returns child unchanged.
            for (int i = elementDescription.getIndexOfListInPath() - 1; i > 0; i--) {
                PathNode pathN = elementDescription.getPath().get(i);
                viewTargat = ((ViewGroup) viewTargat).getChildAt(pathN.getChildIndex());


            }

        }
        return viewTargat;

    }

    public static ImageButton createImageButton(int padding, String src, Context context) {
        ImageButton button = new ImageButton(context);
        // The image source is handed to the shared ImageLoader, and the padding is applied equally
        // on all four sides.
        ImageLoader.getInstance().load(src, button);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public static ImageView createImageView(int padding, String src, ViewGroup.LayoutParams params, Context context) {
        ImageView view = new ImageView(context);
        ImageLoader.getInstance().load(src, view);
        // Null params leave the view's layout params as they are.
        if (params != null)
            view.setLayoutParams(params);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public static JSONObject parseBase64Json(String data) {
        JSONObject json = null;
        try {
            // Any failure, such as null data, bad Base64, bad UTF-8 or invalid JSON, yields null
            // instead of throwing.
            byte[] dataDecoded = Base64.decode(data.getBytes(), Base64.DEFAULT);
            String dataDecodedStr = new String(dataDecoded, "UTF-8");
            json = new JSONObject(dataDecodedStr);
        } catch (Exception e) {
            // invalid input yields null
        }
        return json;

    }

    private static byte[] bitmapToJpeg(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] byteArray = null;

        // Quality 100 gives the largest JPEG output; there is no catch here, so errors reach the
        // caller.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        byteArray = byteArrayOutputStream.toByteArray();

        return byteArray;

    }

    /**
     * Accepts Java-style numeric literals: an optional leading minus, a hex form, decimals with at
     * most one dot, an exponent with an optional sign, and one trailing type suffix. For example
     * "5", "12L" and "1.5f" pass, while "", "-", "." and "1e" fail. A null input throws.
     */
    public static boolean isNumeric(String str) {
        if ("".equals(str)) {
            return false;
        }
        char[] ch = str.toCharArray();
        int index = 0;
        int length = ch.length;
        if (ch[index] == '-') {
            index++;
        }

        // Only a lowercase 'x' marks hex, and at least one hex digit must follow, so "-0x1F"
        // passes and "0x" fails.
        if (length > (index + 1) && ch[index] == '0' && ch[index + 1] == 'x') { //hex format
            index = index + 2;
            if (index == length) {
                return false;
            }
            while (index < ch.length) {
                if ((ch[index] < '0' || ch[index] > '9') && (ch[index] < 'a' || ch[index] > 'f') && (ch[index] < 'A' || ch[index] > 'F')) {
                    return false;
                }
                index++;
            }
            return true;
        }
        //leave the last char for the type suffix check
        length = length - 1;

        boolean hasDot = false, hasExp = false, hasDigit = false, allowSigns = false;
        while (index < length || (index < length + 1 && allowSigns && !hasDigit)) {
            if (ch[index] >= '0' && ch[index] <= '9') {
                allowSigns = false;
                hasDigit = true;
                index++;
            } else if (ch[index] == '.') {
                if (!hasDot && !hasExp) {
                    hasDot = true;
                    index++;
                } else {
                    return false;
                }
            } else if (ch[index] == 'e' || ch[index] == 'E') {
                if (!hasExp && hasDigit) {
                    hasExp = true;
                    allowSigns = true;
                    index++;
                } else {
                    return false;
                }
            } else if (ch[index] == '+' || ch[index] == '-') {
                if (allowSigns) {
                    allowSigns = false;
                    hasDigit = false;
                    index++;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        // A final digit always passes, as in "1e5". A d, D, f or F suffix needs a digit before it,
        // and an l or L suffix also needs no exponent, so "1e5L" fails.
        if (index < ch.length) {
            //post handle
            if (ch[index] >= '0' && ch[index] <= '9') {
                return true;//ignore type suffix
            } else if (ch[index] == 'e' || ch[index] == 'E') {
                return false;
            } else if (!allowSigns && (ch[index] == 'd' || ch[index] == 'D' || ch[index] == 'f' || ch[index] == 'F')) {
                return hasDigit;
            } else if (ch[index] == 'l' || ch[index] == 'L') {
                return hasDigit && !hasExp;
            } else {
                return false;
            }
        }
        return !allowSigns && hasDigit;
    }

    /**
     * Collects the text inside every "NAME(...)" occurrence for each of the three marker names,
     * stopping at the first ')'. Results are grouped by marker in the fixed order below, so
     * "ELEMENT_IS_INTERACTED(a) ELEMENT_WAS_INTERACTED(b)" gives ["b", "a"]. Null or empty extras
     * give an empty list.
     */
    public static List<String> parseInteractedElements(String extras) {
        List<String> result = new ArrayList<>(10);
        String[] methods = new String[]{
                "ELEMENT_WAS_INTERACTED",
                "ELEMENT_WAS_NOT_INTERACTED",
                "ELEMENT_IS_INTERACTED"
        };
        for (String method : methods) {
            if (TextUtils.isEmpty(extras) || !extras.contains(method)) {
                continue;
            }

            // The marker names contain no regex metacharacters, so concatenating them into the
            // pattern matches them literally.
            Matcher matcher = Pattern.compile(method + "\\((.*?)\\)").matcher(extras);
            while (matcher.find()) {
                result.add(matcher.group(1));
            }
        }

        return result;
    }
}
