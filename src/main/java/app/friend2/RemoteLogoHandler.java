/*
 * Reveals RemoteTipFragment's default text and logo when a message with what 40994 arrives; the
 * fragment posts it 50 ms after view creation or resume.
 */
package app.friend2;

public final class RemoteLogoHandler extends android.os.Handler {
    public final RemoteTipFragment fragment;

    public RemoteLogoHandler(RemoteTipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        if (msg.what == 40994) {
            RemoteTipFragment fragment2 = this.fragment;
            // defaultText is bound only in the brandVariant and tenantSwitchTwo branches, so in
            // other builds this does nothing.
            if (fragment2.defaultText != null && fragment2.logoImage != null) {
                fragment2.defaultText.setVisibility(android.view.View.VISIBLE);
                this.fragment.logoImage.setVisibility(android.view.View.VISIBLE);
            }
        }
    }
}
