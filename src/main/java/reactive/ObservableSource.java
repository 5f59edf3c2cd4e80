package reactive;

/** Marks a class whose results may be observed by the app's helpers. */
public interface ObservableSource {
}
