/*
 * Pager adapter for the firmware-fix pages. It passes the page list to ReportPagerAdapter and
 * titles each page from strings in the host fragment.
 */
package app.mine;

import com.renvenix.x431.R;

import java.util.ArrayList;

import app.report8.ReportPagerAdapter;

/**
 * 固件修复页面ViewPager适配器
 */
public final class FirmwarePagerAdapter extends ReportPagerAdapter {
    public FirmwarePagerAdapter(FileSendFragment fragment, ArrayList pages) {
        super(pages);
        this.host = fragment;
    }

    public final FileSendFragment host;

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the VCI title, and every other position gets the TPMS title.
        return this.host.getString(position == 0 ? R.string.vci_firmware_fix : R.string.tpms_firmware_fix);
    }
}
