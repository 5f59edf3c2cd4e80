/*
 * Receives calls from JavaScript running in a WebView and passes them on to registered Java
 * listeners. There are three listener groups. Click listeners get every element click. Element
 * listeners are keyed by element id and get only events whose parsed ElementRect id matches.
 * Screen listeners get screen changes, screen element clicks, batched visibility maps and bridge
 * unload. Calls arrive either through the @JavascriptInterface methods or through handleMessage,
 * which picks a method by reflection from the message's "handler" name. Each payload is parsed
 * into an ElementRect together with the current WebView, which is held weakly and may already be
 * gone.
 */
package abbi.io.abbisdk.jsbridge;

import abbi.io.abbisdk.ABBI;
import abbi.io.abbisdk.AppDefinition;
import abbi.io.abbisdk.ActivityTracker2;
import abbi.io.abbisdk.ElementRect;
import logging.Logger2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.AttributeDefinition;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class WMJsBridgeInterface
{
    /**
     * Log tag passed to most of the Logger2 calls in the handlers below.
     */
    private final String TAG = "WMJsBridgeInterface";

    /**
     * Weak so the bridge does not keep the WebView alive; get() yields null once it is collected,
     * and that null is what ElementRect then receives.
     */
    private WeakReference<WebView> mWebView;

    /**
     * Element id to its listeners; removeElementListener drops a key once its list empties, so a
     * present key normally holds at least one listener.
     */
    private HashMap<String, ArrayList<ElementListener>> mElementListeners;
    /**
     * Holds no nulls or duplicates, because addScreenListener checks both before adding.
     */
    private ArrayList<ScreenListener> mScreenListeners;
    private ArrayList<ClickListener> mClickListeners;

    public interface ClickListener {
        void onClicked(ElementRect elementRect);
    }

    public interface ElementListener {
        void onFrameChanged(ElementRect elementRect);
        void onTrackClicked(ElementRect elementRect);
        void onFocusOut(ElementRect elementRect);
        void onVisibilityChanged(ElementRect elementRect);
        void onEditorAction(ElementRect elementRect);
    }

    public interface ScreenListener {
        void onElementsVisibilityChanged(HashMap<String, Visibility> elementsVisibilities);
        void onScreenChanged(String screenName);
        void onScreenElementClicked2(String elementId);
        void onBridgeUnloaded2();
    }

    /**
     * The int codes match the raw numbers in the visibility payload parsed by
     * onScreenElementsChangedVisibility.
     */
    public enum Visibility {
        VISIBLE(1),
        INVISIBLE(0),
        GONE(-1);

        Visibility(int value) {
            this.value = value;
        }

        private int value;
    }

    public WMJsBridgeInterface(WebView webView) {
        mElementListeners = new HashMap<>();
        mScreenListeners = new ArrayList<>();
        mClickListeners = new ArrayList<>();
        mWebView = new WeakReference<>(webView);
    }

    public void addClickListener(ClickListener clickListener) {
        if (clickListener != null && !mClickListeners.contains(clickListener)) {
            mClickListeners.add(clickListener);
        }
    }

    /**
     * Unlike the other add methods there is no duplicate check, so the same listener added twice
     * for one id is called twice per event and needs two removals. A missing key gets a new
     * one-element list.
     */
    public void addElementListener(String elementId, ElementListener elementListener) {
        if (elementId != null && elementListener != null) {
            if (mElementListeners.get(elementId) != null) {
                mElementListeners.get(elementId).add(elementListener);
            } else {
                mElementListeners.put(elementId, new ArrayList<ElementListener>() {{
                    add(elementListener);
                }});
            }
        }
    }

    public void addScreenListener(ScreenListener screenListener) {
        if (screenListener != null && !mScreenListeners.contains(screenListener)) {
            mScreenListeners.add(screenListener);
        }
    }

    /**
     * Returns 0 for an id that has no entry, which is also what follows after its last listener is
     * removed.
     */
    public int getElementListenersCount(String elementId) {
        ArrayList<ElementListener> elementListeners = mElementListeners.get(elementId);
        return elementListeners != null ? elementListeners.size() : 0;
    }

    /**
     * Dispatches a message such as {"handler":"onScreenChange","data":"Home"} to
     * onScreenChange("Home"). The presence of "data" decides whether a one-String or a no-argument
     * method is looked up. A name with no matching public method makes getMethod throw, which is
     * logged, and an empty handler does nothing.
     */
    public void handleMessage(JSONObject message)
    {
        try {
            String handler = message.optString("handler");
            String data = message.optString("data", null);
            Method method;

            if (!TextUtils.isEmpty(handler)) {
                if (data != null) {
                    method = this.getClass().getMethod(handler, String.class);
                    if (method != null && isMessageHandler(method)) {
                        method.invoke(this, data);
                    }
                } else {
                    method = this.getClass().getMethod(handler);
                    if (method != null && isMessageHandler(method)) {
                        method.invoke(this);
                    }
                }
            }

        } catch (Exception e) {
            Logger2.log(e.toString());
        }
    }

    /**
     * Only annotated handlers, plus the no-argument onBridgeUnloaded, can be reached by name, so a
     * message cannot invoke public methods such as addClickListener or removeScreenListener.
     */
    private boolean isMessageHandler(Method method) {
        return method.isAnnotationPresent(JavascriptInterface.class)
                || ("onBridgeUnloaded".equals(method.getName()) && method.getParameterTypes().length == 0);
    }

    public void onBridgeUnloaded() {
        try {
            for (ScreenListener screenListener : mScreenListeners) {
                screenListener.onBridgeUnloaded2();
            }
        } catch (Exception e) {
            Logger2.log(TAG, e.toString());
        }
    }

    @JavascriptInterface
    public void onScreenChange(String screenName) {
        // An exception from one listener is caught outside the loop, so the listeners after it are
        // skipped.
        try {
            for (ScreenListener screenListener : mScreenListeners) {
                screenListener.onScreenChanged(screenName);
            }
        } catch (Exception e) {
            Logger2.log(TAG, e.toString());
        }
    }

    @JavascriptInterface
    public void onScreenElementClicked(String elementId) {
        // Nothing here catches listener exceptions, so they reach the caller.
        if (elementId == null) return;

        for (ScreenListener screenListener : mScreenListeners) {
            screenListener.onScreenElementClicked2(elementId);
        }
    }

    @JavascriptInterface
    public void onScreenElementsChangedVisibility(String elementsVisibilities) {
        try {
            // The payload maps element ids to ints; for example {"a":1,"b":0,"c":5} gives a
            // VISIBLE, b INVISIBLE and c GONE. A non-numeric value reads as 0 through optInt,
            // which makes it INVISIBLE.
            final JSONObject visibilities = new JSONObject(elementsVisibilities);
            final HashMap<String, Visibility> elements = new HashMap<>();
            Iterator<String> iterator = visibilities.keys();

            while (iterator.hasNext()) {
                final String key = iterator.next();
                final int rawVisibility = visibilities.optInt(key);
                Visibility visibility;

                // Parse visibility for each element
                switch (rawVisibility) {
                    case 1:
                        visibility = Visibility.VISIBLE;
                        break;
                    case 0:
                        visibility = Visibility.INVISIBLE;
                        break;
                    case -1:
                    default:
                        visibility = Visibility.GONE;
                        break;
                }

                elements.put(key, visibility);
            }

            // Every screen listener receives the same map instance.
            for (ScreenListener screenListener : mScreenListeners) {
                screenListener.onElementsVisibilityChanged(elements);
            }
        } catch (Exception e) {
            Logger2.log(TAG, e.toString());
        }
    }

    @JavascriptInterface
    public void onElementClicked(String elementData)
    {
        try {
            if (mClickListeners != null) {
                // One ElementRect is parsed and shared by all click listeners. On failure the raw
                // payload is logged.
                ElementRect attribute = new ElementRect(elementData, mWebView.get());
                for (ClickListener listener : mClickListeners) {
                    listener.onClicked(attribute);
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, d0_2.concat("onElementClicked: ", elementData));
        }
    }

    @JavascriptInterface
    public void onTrackElementClicked(String trackElementData) {
        try {
            // The listeners are chosen by the id parsed from the payload; a click on an id nobody
            // registered for is dropped silently.
            ElementRect attribute = new ElementRect(trackElementData, mWebView.get());
            String elementId = attribute.getId();

            ArrayList<ElementListener> elementListeners = mElementListeners.get(elementId);

            if (elementListeners != null) {
                for (ElementListener elementListener : elementListeners) {
                    elementListener.onTrackClicked(attribute);
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, e.toString());
        }
    }

    @JavascriptInterface
    public void onTrackElementFocusOut(String trackElementData)
    {
        try {
            // Same lookup as onTrackElementClicked, but it notifies onFocusOut and logs the raw
            // payload on failure.
            ElementRect attribute = new ElementRect(trackElementData, mWebView.get());
            String elementId = attribute.getId();

            ArrayList<ElementListener> elementListeners = mElementListeners.get(elementId);

            if (elementListeners != null && elementListeners.size() > 0) {
                for (ElementListener elementListener : elementListeners) {
                    elementListener.onFocusOut(attribute);
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, d0_2.concat("onTrackElementFocusOut: ", trackElementData));
        }
    }

    @JavascriptInterface
    public void onTrackElementEditorAction(String trackElementData) {
        try {
            // Same id lookup, notifying onEditorAction.
            ElementRect attribute = new ElementRect(trackElementData, mWebView.get());
            String elementId = attribute.getId();

            ArrayList<ElementListener> elementListeners = mElementListeners.get(elementId);

            if (elementListeners != null && elementListeners.size() > 0) {
                for (ElementListener elementListener : elementListeners) {
                    elementListener.onEditorAction(attribute);
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, e.toString());
        }
    }

    @JavascriptInterface
    public void onTrackElementChangedVisibility(String trackElementData)
    {
        try {
            // Same id lookup, notifying onVisibilityChanged for one tracked element, unlike the
            // batched screen-level visibility handler.
            ElementRect attribute = new ElementRect(trackElementData, mWebView.get());
            String elementId = attribute.getId();

            ArrayList<ElementListener> elementListeners = mElementListeners.get(elementId);

            if (elementListeners != null && elementListeners.size() > 0) {
                for (ElementListener elementListener : elementListeners) {
                    elementListener.onVisibilityChanged(attribute);
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, d0_2.concat("onTrackElementChangedVisibility: ", trackElementData));
        }
    }

    @JavascriptInterface
    public void onTrackElementChangedFrame(String trackElementData)
    {
        try {
            // Same id lookup, notifying onFrameChanged with the rect parsed from the payload.
            ElementRect attribute = new ElementRect(trackElementData, mWebView.get());
            String elementId = attribute.getId();

            ArrayList<ElementListener> elementListeners = mElementListeners.get(elementId);

            if (elementListeners != null) {
                for (ElementListener elementListener : elementListeners) {
                    elementListener.onFrameChanged(attribute);
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, d0_2.concat("FAILED onTrackElementChangedFrame: ", trackElementData));
        }
    }

    @JavascriptInterface
    public void onAppDataLoaded(String data)
    {
        try {
            // Nothing happens until ActivityTracker2 holds an app definition.
            AppDefinition currentApp = ActivityTracker2.getInstance().getAppDefinition();
            if (currentApp != null) {
                ArrayList<AttributeDefinition> userAttributes = currentApp.getAttributesList();
                JSONObject attributes = new JSONObject(data);
                Iterator<String> attributesIterator = attributes.keys();
                // Parse user attributes
                while (attributesIterator.hasNext()) {
                    final String key = attributesIterator.next();
                    // Each payload key is matched case-insensitively against the defined attribute
                    // names and stored public or private according to the definition. For example,
                    // a public definition "Plan" and the payload {"plan":"gold"} call
                    // setUserAttribute("plan","gold"), keeping the payload's casing. Keys with no
                    // definition are ignored.
                    for (AttributeDefinition userAttribute : userAttributes) {
                        if (userAttribute.getName() != null) {
                            if (userAttribute.getName().toLowerCase().equals(key.toLowerCase())) {
                                if (userAttribute.isPublic()) {
                                    ABBI.setUserAttribute(key, attributes.optString(key));
                                } else {
                                    ABBI.setPrivateUserAttribute(key, attributes.optString(key));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, d0_2.concat("FAILED onAppDataLoaded: ", data));
        }
    }

    public void removeClickListener(ClickListener clickListener) {
        if (clickListener != null) {
            mClickListeners.remove(clickListener);
        }
    }

    /**
     * Prunes the id's entry once its list becomes empty, so getElementListenersCount goes back to
     * 0.
     */
    public void removeElementListener(String elementId, ElementListener elementListener) {
        if (elementId != null && mElementListeners.get(elementId) != null) {
            mElementListeners.get(elementId).remove(elementListener);
            if (mElementListeners.get(elementId).size() == 0) {
                mElementListeners.remove(elementId);
            }
        }
    }

    public void removeScreenListener(ScreenListener screenListener) {
        if (screenListener != null) {
            mScreenListeners.remove(screenListener);
        }
    }
}
