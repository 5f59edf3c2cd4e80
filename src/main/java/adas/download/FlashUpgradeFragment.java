package adas.download;

import app.mine.PersonalInfoFragment;

/** The personal-information page as the tablet's menu opens it: the same page as on the other devices. */
public class FlashUpgradeFragment extends PersonalInfoFragment {
}
