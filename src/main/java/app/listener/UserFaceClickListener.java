package app.listener;

/** Hears a tap on a user's face in a list: the user's name and id, and whether a friend. */
public interface UserFaceClickListener {
    void onFaceClick(String name, String userId, boolean isFriend);
}
