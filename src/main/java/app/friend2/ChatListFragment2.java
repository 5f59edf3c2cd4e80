package app.friend2;

/**
 * The chat list as shown when a notification or another screen opens a chat: the same list, kept
 * under its own name so the chat window can tell it from the start page's list.
 */
public class ChatListFragment2 extends ChatListFragment {
}
