package graph;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

public final class DependencyGraph {
    public Object dependencies;
    public Object order;
    public Object values;
    public Object visiting;

    // The argument selects which set of containers the fields hold
    public DependencyGraph(int mode) {
        // Mode 1 uses ArrayMap, SparseArray and LongSparseArray. Mode 2 holds an empty string, two nulls and FALSE.
        // Any other value builds the containers that visit casts to.
        if (mode != 1) {
            if (mode == 2) {
                this.values = "";
                this.dependencies = null;
                this.order = null;
                this.visiting = Boolean.FALSE;
                return;
            }
            Pools.SimplePool pool = new Pools.SimplePool(10);
            this.values = pool;
            this.dependencies = new SimpleArrayMap(0);
            this.order = new ArrayList();
            this.visiting = new HashSet();
            return;
        }
        this.values = new ArrayMap();
        this.dependencies = new SparseArray<>();
        this.order = new LongSparseArray();
        this.visiting = new ArrayMap();
    }

    // Depth-first visit that appends a node after all of its dependencies;
    // meeting a node that is still in progress means a cycle
    public final void visit(Object node, ArrayList result, HashSet inProgress) {
        // visit needs that last mode: under mode 1 the cast to SimpleArrayMap fails, and mode 2 leaves
        // dependencies null. A finished node returns early, so a shared dependency is added once.
        // With A→B, A→C and C→B, the result is [B, C, A].
        if (!result.contains(node)) {
            if (!inProgress.contains(node)) {
                inProgress.add(node);
                ArrayList edges = (ArrayList) ((SimpleArrayMap) this.dependencies).get(node);
                if (edges != null) {
                    int size = edges.size();
                    int i = 0;
                    while (i < size) {
                        Object next = edges.get(i);
                        i++;
                        // Recursion depth grows with the longest dependency chain.
                        visit(next, result, inProgress);
                    }
                }
                inProgress.remove(node);
                result.add(node);
                return;
            }
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
    }
}
