package abbi.io.abbisdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes a view by its path from the window root (capture method 1): at each level the view id
 * and the child index taken, the level of a list on the way and the view's position in it.
 */
public class NativeElementCapture {

    private final View view;
    private final Activity activity;
    private final boolean onDialog;

    public NativeElementCapture(View view, Activity activity, boolean onDialog) {
        this.view = view;
        this.activity = activity;
        this.onDialog = onDialog;
    }

    public ElementDescription build() {
        List<PathNode> path = new ArrayList<>();
        int listLevel = -1;
        int positionInList = -1;
        View current = view;
        ViewParent parent = current.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            path.add(0, new PathNode(current.getId(), group.indexOfChild(current)));
            if (listLevel < 0 && (group instanceof AdapterView || group instanceof RecyclerView)) {
                listLevel = path.size();
                positionInList = group instanceof RecyclerView
                        ? ((RecyclerView) group).getChildAdapterPosition(current)
                        : ((AdapterView<?>) group).getPositionForView(current);
            }
            current = group;
            parent = group.getParent();
        }
        path.add(0, new PathNode(current.getId(), 0));
        int indexOfList = listLevel < 0 ? -1 : path.size() - listLevel;
        return new ElementDescription(activity, null, path, indexOfList, positionInList,
                ViewUtils2.describeView(new WeakReference<>(view)), onDialog);
    }
}
