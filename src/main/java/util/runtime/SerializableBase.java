/*
 * Serializable base type with a fixed serialVersionUID, so its stream identifier stays the same
 * when the class is recompiled.
 */
package util.runtime;

import java.io.Serializable;

public abstract class SerializableBase implements Serializable {
    private static final long serialVersionUID = 2085645529977627985L;
}
