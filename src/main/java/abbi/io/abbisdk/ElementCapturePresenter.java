/*
 * Runs element capture. On subscribe it starts the capture controller, registers itself with the
 * overlay as bubble and capture listener, and shows a capturing status. A selection arrives
 * through onElementSelected or, on attach, from the overlay's stored capture result. Either way it
 * is turned into an entry, optionally with a screenshot, and handed to a CaptureRequest screen.
 * The controller stops while a fragment is in front and restarts when it is not, and unsubscribe
 * stops it and detaches the listener.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class ElementCapturePresenter extends BaseDialogPresenter implements CaptureController.Listener, CaptureListener {

    /**
     * When true, a capture copies the stored entry of promotionId instead of creating a new one.
     */
    private boolean linkedCapture = false;

    /**
     * Screenshots keyed by promotion id, or "1" when there is none. The same map goes to every
     * CaptureRequest, so entries build up across captures made by this presenter.
     */
    private HashMap<String, byte[]> imageData = new HashMap<>();

    /**
     * Created with this presenter as its listener; unsubscribe clears that listener.
     */
    private CaptureController captureController = new DefaultCaptureController(this);

    private String promotionId;

    public ElementCapturePresenter(ScreenContext sdk) {
        super(sdk);
    }

    public ElementCapturePresenter(ScreenContext sdk, String promotionId, boolean linkedCapture) {
        super(sdk);
        this.promotionId = promotionId;
        this.linkedCapture = linkedCapture;
    }

    /**
     * Linked mode copies the promotion's stored entry, takes its name as the label and passes
     * method 3. Without a stored entry it returns with nothing captured. Local mode builds a new
     * entry and passes method 0. For example, a local capture with promotionId null stores its
     * screenshot under "1". Exceptions are logged and no screen change happens.
     */
    private void captureElement(ElementDescription descriptor, String label, RectF rect) {

        try {
            int methodCapture;
            ElementEntry entry;
            if (linkedCapture) {
                CampaignItem item = ElementRegistry.getInstance().find(promotionId);
                ElementEntry original = promotionId != null && item != null ? item.getElementEntry() : null;
                if (original == null) {
                    return;
                }
                entry = new ElementEntry(original);
                entry.setElement(descriptor);
                label = entry.getName();
                methodCapture = 3;
            } else {
                entry = new ElementEntry(); // local capture
                entry.setElement(descriptor);
                methodCapture = 0;
            }

            // add temp bitmap to the cache
            AppDefinition app = ActivityTracker2.getInstance().getApp();
            // Screenshots are taken only when app settings are known and the screenshot mode is
            // not "off".
            if (app != null && !app.getScreenshotMode().equals("off")) {
                // collect all image material per each page.
                imageData.put(TextUtils.isEmpty(promotionId) ? "1" : promotionId, ViewNameEncoder.takeScreenshot(rect));
            }

            bindPresenter(new CaptureRequest(sdk, descriptor.toJson().toString(), label, methodCapture, entry, imageData));

        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }
    }

    @Override
    public void subscribe() {
        // The parent registers with EventBus2 before the controller starts. Listener registration
        // and the initial capturing status require a ready context.
        super.subscribe(); // register to event bus
        captureController.start();
        if (isReady()) {
            sdk.getOverlayManager().setBubbleListener((BubbleListener) this);
            sdk.getOverlayManager().setPreciseCaptureListener2((CaptureListener) this);
            forwardEvent(CaptureEvents.bubbleStatus(false, "Capturing Element", true));
        }
    }

    /**
     * A null descriptor is ignored. The label comes from the web element text when present,
     * otherwise from the view. A null label becomes "".
     */
    @Override
    public void onElementSelected(ElementDescription descriptor, View view) {
        String text;
        if (descriptor == null) {
            return;
        }

        // use name given in web description
        if (descriptor.getWebElemDesc() != null) {
            text = descriptor.getWebElemDesc().getText();
        } else {
            text = ViewUtils2.getViewText(view);
        }
        captureElement(descriptor, text != null ? text : "", ViewUtils2.getViewRect(view));
    }

    @Override
    public void onImagesReady(ArrayList<CaptureImage> images, HashMap<String, byte[]> data) {

    }

    /**
     * Capture is paused while a fragment is in front, so taps on it are not taken as element
     * picks, and resumes when it leaves.
     */
    @Override
    public void onFocusChanged(final boolean isFragmentInFront) {
        super.onFocusChanged(isFragmentInFront);
        forwardEvent(CaptureEvents.focusState(isFragmentInFront));
        if (isFragmentInFront) {
            captureController.stop();
        } else {
            captureController.start();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // The controller is stopped and detached after the parent clears the bus and overlay
        // listeners.
        captureController.stop();
        captureController.setListener((CaptureController.Listener) null);
    }

    /**
     * When capture is blocked, it returns to the menu. Otherwise it uses a stored capture result
     * only if it has a description and either a view or a web description. Web descriptions give
     * text and bounds; a view gives its text and rect, falling back to "" and an empty RectF.
     */
    @Override
    public void onAttached() {
        super.onAttached();
        if (ViewUtils2.isCaptureBlocked()) {
            bindPresenter(new PowerModeMenuScreen(sdk));
        } else {
            CaptureResult selection = this.sdk.getOverlayManager().getCaptureResult();
            if (selection != null && selection.getDescription() != null && (selection.getView() != null || selection.getDescription().hasWebElemDesc())) {

                String text;
                RectF rect;
                if (selection.getDescription() != null && selection.getDescription().getWebElemDesc() != null) {
                    text = selection.getDescription().getWebElemDesc().getText();
                    rect = selection.getDescription().getWebElemDesc().getBounds();
                } else {
                    text = selection.getView() != null ? ViewUtils2.getViewText(selection.getView()) : "";
                    rect = selection.getView() != null ? ViewUtils2.getViewRect(selection.getView()) : new RectF();
                }
                captureElement(selection.getDescription(), text, rect);
            }
        }
    }

    /**
     * Any refresh ends capture and returns to the menu screen.
     */
    @Override
    public void onRefresh2() {
        super.onRefresh2();
        bindPresenter(new PowerModeMenuScreen(sdk));
    }

    @Override
    public void onCaptureStarted() {
        // Switches the status bubble to the capturing state while a capture is under way.
        forwardEvent(CaptureEvents.bubbleStatus(true, "Capturing Element", true));
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onCaptureCancelled() {

    }

    /**
     * Shows a failure status, then after 1000 ms restores the capturing status. The delay is
     * posted on the looper of the thread that reported the failure.
     */
    @Override
    public void onCaptureFailed() {
        forwardEvent(CaptureEvents.bubbleStatus(false, "Couldn't Capture", false));
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                forwardEvent(CaptureEvents.bubbleStatus(false, "Capturing Element", true));
            }
        }, 1000);
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }
}
