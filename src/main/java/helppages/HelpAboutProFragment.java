package helppages;

/**
 * The tutorial page of the builds whose help tab is a "how to" tab: the same topics, shown under
 * that tab.
 */
public class HelpAboutProFragment extends HelpAboutFragment {
}
