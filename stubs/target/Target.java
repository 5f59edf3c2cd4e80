package target;

/**
 * Stand-in: a type of an unidentified minified library (app.util.holder.DbHelper casts its value
 * to it on the way to Dispatcher). No members are called.
 */
public interface Target {
}
