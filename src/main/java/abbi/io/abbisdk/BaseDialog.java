package abbi.io.abbisdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The element functions of campaign conditions. An element is named by its id among the app's
 * elements (the app definition's "elements"); it exists when a view of the current screen matches
 * its description, and is shown when that view is visible. Elements seen and touched are
 * remembered for the session.
 */
public final class BaseDialog {

    private static final Set<String> shownElements = new HashSet<>();
    private static final List<ElementDescription> touched = new ArrayList<>();

    private static final ViewTouchMapper.TouchCallback TOUCHES = new ViewTouchMapper.TouchCallback() {
        @Override
        public boolean onTouchCapture(View view, int x, int y, boolean isDown) {
            ElementDescription description = ElementCapture.describeElement(view, false);
            if (description != null) {
                synchronized (touched) {
                    touched.add(description);
                }
            }
            return false;
        }
    };

    static {
        ViewTouchMapper.getInstance().registerCallback(TOUCHES);
    }

    private BaseDialog() {
    }

    private static ElementDescription describe(List<Expressions.Operand> args) {
        if (args.isEmpty() || args.get(0) == null) {
            return null;
        }
        AppDefinition app = SdkSettings.getInstance().getAppDefinition();
        JSONObject element = app != null && app.getElements() != null ? app.getElements().optJSONObject(args.get(0).getText()) : null;
        return element != null ? new ElementEntry(element).getElement() : null;
    }

    private static View find(View view, ElementDescription target) {
        ElementDescription description = ElementCapture.describeElement(view, false);
        if (description != null && description.equals(target)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the current screen matching the description, or null. */
    static View findOnScreen(ElementDescription target) {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        View root = ViewUtils2.getRootView(activity, true);
        return target != null && root != null ? find(root, target) : null;
    }

    private static AccessCondition of(final int which, final boolean expected) {
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                ElementDescription target = describe(args);
                String id = args.isEmpty() || args.get(0) == null ? "" : args.get(0).getText();
                boolean result;
                if (which == 0 || which == 1) {
                    View view = findOnScreen(target);
                    result = view != null && (which == 1 || view.isShown());
                    if (result && which == 0) {
                        shownElements.add(id);
                    }
                } else if (which == 2) {
                    result = shownElements.contains(id);
                } else {
                    result = false;
                    synchronized (touched) {
                        for (ElementDescription description : touched) {
                            if (description.equals(target)) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
                return result == expected ? 1 : 0;
            }
        };
    }

    public static ExpressionFunction elementCurrentlyShown() {
        return of(0, true);
    }

    public static ExpressionFunction elementCurrentlyNotShown() {
        return of(0, false);
    }

    public static ExpressionFunction elementIsExists() {
        return of(1, true);
    }

    public static ExpressionFunction elementIsNotExists() {
        return of(1, false);
    }

    public static ExpressionFunction elementWasShown() {
        return of(2, true);
    }

    public static ExpressionFunction elementWasNotShown() {
        return of(2, false);
    }

    public static ExpressionFunction elementWasInteracted() {
        return of(3, true);
    }

    public static ExpressionFunction elementWasNotInteracted() {
        return of(3, false);
    }

    public static ExpressionFunction elementIsInteracted() {
        return of(3, true);
    }
}
