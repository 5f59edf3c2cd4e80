/*
 * Turns a touched view into an ElementDescription. captureElementAt sends a WebView to
 * captureWebElementAt, which asks WebViewHelper for the element at the touch point and answers
 * through ElementCaptureCallback when that lookup calls back. Any other view goes through
 * describeElement, and its result, even null, is passed to onCaptured at once. describeElement
 * reads the capture method from the current app definition's native rule, then either delegates to
 * NativeElementCapture or records the view's fields itself, describing each enclosing list or
 * scroll container found by findContainerParent through a recursive call. Both paths stamp the
 * current activity name and the IdSetRegistry id set onto the result.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Holds static helpers only and keeps no state between captures.
 */
public class ElementCapture {

    /**
     * Climbs from v to the child of mParent that contains it, then asks the container for that
     * child's position: an AdapterView through getPositionForView, a RecyclerView or other scroll
     * container through a getChildLayoutPosition method found by reflection. Returns 0 when
     * mParent is neither kind or when any step throws, after logging the exception message.
     */
    private static int getPositionInParent(View mParent, View v) {

        try {

            ViewParent parent = v.getParent();
            ViewGroup temPar = (ViewGroup) parent;

            View child = v;

            // For v inside a row inside a list, the first pass sets child to the row and temPar to
            // the list, and the loop stops with child as the row.
            while (temPar != null && mParent != temPar) {

                parent = temPar.getParent();
                child = temPar;
                temPar = (ViewGroup) parent;
            }

            if (mParent instanceof AdapterView) {

                AdapterView adapterView = (AdapterView) mParent;
                return adapterView.getPositionForView(child);

            } else if (mParent instanceof RecyclerView || ViewUtils2.isScrollContainer(mParent)) {

                // Looked up by reflection so scroll containers other than RecyclerView work as well
                Method m = mParent.getClass().getMethod("getChildLayoutPosition", View.class);
                Object invokeRes = m.invoke(mParent, child);

                if (invokeRes instanceof Integer) {
                    return (Integer) invokeRes;
                } else {
                    return (Integer) invokeRes;
                }
            }
        } catch (Exception ex) {
            Logger2.logError(ex.getMessage());
        }

        return 0;
    }

    /**
     * Returns null when no activity is tracked, when anything throws, or when the capture method
     * is neither 1 nor 2. isOnDialog reaches only NativeElementCapture; method 2 reads the dialog
     * state from a tag on the view instead.
     */
    public static ElementDescription describeElement(View v, boolean isOnDialog) {

        try {
            Activity act = ActivityTracker2.getInstance().getCurrentActivity();
            if (act == null)
                return null;
            // Starts from the class default, which a native rule in the current app definition can
            // override; an error while reading the rule is swallowed, so capture goes on with the
            // default.
            int captureMethod = ElementRules.DEFAULT_FE_METHOD;
            try {

                AppDefinition appDefinition = ActivityTracker2.getInstance().getCurrentAppDefinition();
                ElementRules rules = appDefinition != null ? appDefinition.getElementRules() : null;
                if (rules != null) {

                    ElementRules.NativeRule nativeRule = rules.getNativeRule();
                    if (nativeRule != null) {
                        captureMethod = nativeRule.getFeMethod();
                    }
                }
            } catch (Exception ee) {

            }


            ElementDescription elementDesc = null;
            JSONObject result;
            // The native capture is passed through JSON, so the result is a new object built by
            // the JSON constructor.
            if (captureMethod == 1) {
                NativeElementCapture nativeCapture = new NativeElementCapture(v, act, isOnDialog);
                ElementDescription captured = nativeCapture.build();
                result = captured.toJson();
                elementDesc = new ElementDescription(result);
            } else if (captureMethod == 2) {


                int id = v.getId();
                CharSequence contentDesc = v.getContentDescription();
                String accessibilityId = null;
                // accessibilityId stays null, not empty, when the view has no content description.
                if (!TextUtils.isEmpty(contentDesc)) {
                    accessibilityId = contentDesc.toString();
                }
                String activity = ViewUtils2.canonicalNameOf(act.getClass());
                WeakReference<View> viewWeakReference = new WeakReference<>(v);
                String text = ViewUtils2.describeView(viewWeakReference);
                String fragment = null;
                String className = ViewUtils2.canonicalNameOf(v.getClass());
                String idName = null;
                // The resource name lookup is skipped for views without an id, and a lookup that
                // throws leaves idName null.
                if (id != View.NO_ID) {
                    try {
                        idName = v.getContext().getResources().getResourceEntryName(id);
                    } catch (Exception ignored) {
                    }
                }
                // Ids below 100 are stored as -1, the same as View.NO_ID; for example id 42
                // becomes -1 while id 150 is kept.
                if (id < 100) {
                    id = -1;
                }
                ViewParent viewParent = v.getParent();
                int indexOnParent;
                // -1 when the direct parent is not a ViewGroup.
                if (viewParent instanceof ViewGroup) {
                    indexOnParent = ((ViewGroup) viewParent).indexOfChild(v);
                } else {
                    indexOnParent = -1;
                }
                View containerParent = findContainerParent(v);
                ElementDescription listDesc = null;

                int viewPositionInList = -1;
                // Inside a list or scroll container, the container is described too and the view's
                // position in it is recorded. Nested containers chain through listDesc. Otherwise
                // listDesc stays null and the position stays -1.
                if (containerParent != null) {
                    listDesc = describeElement(containerParent, false);
                    viewPositionInList = ElementCapture.getPositionInParent(containerParent, v);
                }
                boolean isElementOnDialog = false;
                // A tag value of 2 marks the view as on a dialog outright. Any other positive
                // value counts only if the root view is a dialog root. Zero, a negative value or
                // no tag gives false.
                int abbi_CaptureViewsMapperAndTouchListener_onTouch_isOnDialog = R.id.abbi_CaptureViewsMapperAndTouchListener_onTouch_isOnDialog;
                if (v.getTag(abbi_CaptureViewsMapperAndTouchListener_onTouch_isOnDialog) != null) {
                    int rootViewOnDialog = (int) v.getTag(abbi_CaptureViewsMapperAndTouchListener_onTouch_isOnDialog);
                    isElementOnDialog = rootViewOnDialog > 0 && (rootViewOnDialog == 2 || ViewUtils2.isDialogRoot(v.getRootView()));
                }

                // fragment is always null on this path.
                elementDesc = new ElementDescription(activity, fragment, text, id
                        , accessibilityId, idName, className, indexOnParent, isElementOnDialog, ViewPathBuilder.buildViewPath(v), listDesc, viewPositionInList);
            }
            // The activity is overwritten here for both methods, replacing whatever the native
            // path recorded.
            if (elementDesc != null) {
                elementDesc.setActivity(ViewUtils2.canonicalNameOf(act.getClass()));
                elementDesc.setOverrideId(IdSetRegistry.getInstance().getIdSet());
            }

            return elementDesc;

        } catch (Exception e) {
            Logger2.logError(e.toString());
        }
        return null;
    }

    /**
     * Returns the nearest ancestor, never v itself, that is an AdapterView, a RecyclerView or a
     * scroll container according to ViewUtils2. Returns null when v is detached or when the walk
     * reaches a parent that is not a View.
     */
    private static View findContainerParent(View v) {
        ViewParent mainParent = v.getParent();
        if (mainParent == null) return null;
        View temPar = v;

        do {
            temPar = (ViewGroup) temPar.getParent();
            if (temPar == null)
                return null;

            if (temPar instanceof AdapterView || temPar instanceof RecyclerView || ViewUtils2.isScrollContainer(temPar)) {
                return temPar;
            }
        } while (temPar.getParent() != null && temPar.getParent() instanceof View);

        return null;
    }


    /**
     * onFailure is called only on the web path; the native path always reports through onCaptured.
     */
    public interface ElementCaptureCallback {

        void onCaptured(ElementDescription elementDesc);
        void onFailure();
    }

    /**
     * x and y are used only for WebViews. For any other view the callback runs before this method
     * returns.
     */
    public static void captureElementAt(int x, int y, View v, boolean isDialog, final ElementCaptureCallback callback) {
        if (v instanceof WebView) {

            ElementCapture.captureWebElementAt(x, y, (WebView) v, callback);

        } else {
            ElementDescription elementDesc = ElementCapture.describeElement(v, isDialog);
            if (callback != null) {
                callback.onCaptured(elementDesc);
            }
        }
    }

    public static void captureWebElementAt(int x, int y, WebView webView, final ElementCaptureCallback callback) {

        // The activity is read before the lookup starts, so the name stamped on the result is the
        // one current at capture time.
        final Activity currentActivity = ActivityTracker2.getInstance().getCurrentActivity();
        final WebViewHelper webViewHelper = WebViewHelper.getInstance();
        webViewHelper.findElementAt(x, y, new WebViewHelper.ElementLookupCallback() {

            @Override
            public void onElementFound(ElementEntry elementEntry) {

                // Only an entry that carries a web element description counts as found; anything
                // less is reported as a failure.
                if (elementEntry != null && elementEntry.getElement() != null && elementEntry.getElement().getWebElemDesc() != null) {


                    // The new description holds only the web element, the activity name and the id
                    // set; the entry's native fields and rules are not carried over.
                    ElementDescription elementDescription = new ElementDescription();
                    elementDescription.setWebElemDesc(elementEntry.getElement().getWebElemDesc());
                    if (currentActivity != null) {
                        elementDescription.setActivity(ViewUtils2.canonicalNameOf(currentActivity.getClass()));
                    }
                    elementDescription.setOverrideId(IdSetRegistry.getInstance().getIdSet());

                    if (callback != null) {
                        callback.onCaptured(elementDescription);
                    }
                } else if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

}
