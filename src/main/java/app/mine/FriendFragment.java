package app.mine;

import app.friend2.WebViewFragment;

/**
 * A web page opened from the chat or from a document screen (a shared report, a software's
 * instructions): the page named by the "bundle_key_url" argument, shown by WebViewFragment.
 */
public class FriendFragment extends WebViewFragment {
}
