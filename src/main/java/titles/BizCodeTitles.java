package titles;

import api.BizCode;

import com.belvorix.adas.R;

/** The string resource that names a business code in ADAS status lines, or null when none does. */
public final class BizCodeTitles {

    private BizCodeTitles() {
    }

    public static Integer titleId(BizCode bizCode) {
        if (bizCode == null) {
            return null;
        }
        switch (bizCode) {
            case BOUND:
                return R.string.adas_activate_verify_sn_bound;
            case IP_ILLEGAL:
                return R.string.adas_activate_verify_sn_ip_illegal;
            case SN_ERROR:
                return R.string.adas_activate_verify_sn_sn_error;
            case SN_UNREGISTER_OR_UNBOUND:
                return R.string.adas_activate_verify_pwd_code_unregister_or_unbound;
            case PWD_CODE_ERROR:
                return R.string.adas_activate_verify_pwd_code_pwd_code_error;
            case WAIT_UNLOCK:
                return R.string.adas_activate_verify_pwd_code_wait_unlock;
            case UNAVAILABLE:
                return R.string.adas_device_offline;
            case DEVICE_RESET:
            case BEAM_RESET:
                return R.string.adas_reset_fail;
            case BEAM:
                return R.string.adas_beam_fail;
            case ALIGN:
                return R.string.adas_align_fail;
            case TARGET:
            case TARGET_MOUNTING:
                return R.string.adas_target_fail;
            case ROLLING:
                return R.string.adas_rolling_tip_fail;
            case CALIB:
                return R.string.adas_939_calib_state_fail;
            case CALIB_COMPLETE:
                return R.string.adas_939_calib_state_pass;
            case WAIT_CALIB_TIMEOUT:
                return R.string.adas_state_timeout;
            case MEASURE_PARAM_ERROR:
                return R.string.adas_setting_fail;
            case WIFI_SAVE:
                return R.string.adas_save_fail;
            case WIFI_PASSWORD_SAVE_SUCCESS:
                return R.string.adas_save_success;
            case DOWNLOAD_SYSTEM:
            case DOWNLOAD_FIRMWARE:
                return R.string.adas_download_fail;
            case UPGRADE_SUCCESS:
                return R.string.adas_state_success;
            case UPGRADE_SYSTEM:
            case UPGRADE_FIRMWARE:
            case UPGRADE_FAIL:
            case UPGRADE_FILE_NOT_EXIST:
            case UPGRADE_MD5_ERROR:
                return R.string.adas_state_fail;
            default:
                return null;
        }
    }
}
