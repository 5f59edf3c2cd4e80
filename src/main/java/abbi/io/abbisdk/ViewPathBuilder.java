/*
 * Walks from a view up through its ViewGroup parents, recording for each level an id, a class name
 * and a same-class sibling index, plus the plain child index. Both lists are filled from the
 * front, so entries run from the top down to the target.
 */
package abbi.io.abbisdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPathBuilder {
    public static ViewPath buildViewPath(View targetView) {
        ArrayList<ViewPathNode> nodes = new ArrayList<>();
        ArrayList<Integer> indices = new ArrayList<>();

        View source = targetView;

        for (;;) {
            ViewGroup parent = (ViewGroup) source.getParent();
            if (parent == null)
                break;

                int identifier = source.getId();
                int index = 0;
                String viewClass = ViewUtils2.getClassName(source.getClass());

                // Counts earlier siblings with a case-insensitively equal class name. Example: for
                // children [TextView, Button, TextView] with the target last, index is 1 while
                // indexOfChild gives 2.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) == source)
                        break;

                    String equalsClass = ViewUtils2.getClassName(parent.getChildAt(i).getClass());
                    if (equalsClass != null && equalsClass.equalsIgnoreCase(viewClass)) {
                        index++;
                    }
                }

                nodes.add(0, new ViewPathNode(identifier, viewClass, index));
                int indexOfChild = parent.indexOfChild(source);
                indices.add(0, indexOfChild);
                // update source with its parent.
                source = parent;

                // The topmost ViewGroup never gets a node of its own.
                if (source.getParent() == null || !(source.getParent() instanceof ViewGroup)) {
                    break;
                }
            }
            return new ViewPath(nodes, indices);
        }
    }
