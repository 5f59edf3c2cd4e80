/*
 * Filters a list of BasicMenuBean menus by a keyword and hands the matches to the host adapter.
 * run() appends each matching menu to the caller-supplied results list in menu order, then sends
 * that same list to host.messageHandler as message what 1. Matching uses pinyin forms of the title
 * when the language is Chinese or pinyin search is enabled, and a plain case-insensitive substring
 * test otherwise.
 */
package app.report8;

import android.os.Message;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.util5.NetworkUtils;
import app.util5.StringUtils;
import app.util2.LocaleUtils;
import app.util5.AppUtils;

public final class MenuSearchTask implements Runnable {
    public final MenuGridAdapter2 host;
    public final ArrayList menuList;
    public final String keyword;
    public final ArrayList results;

    @Override
    public void run() {
        for (BasicMenuBean menu : (ArrayList<BasicMenuBean>) menuList) {
            if (LocaleUtils.getLanguage().equalsIgnoreCase("zh") || AppUtils.isPinyinSearch(host.context)) {
                String title = menu.getTitle();
                if (TextUtils.isEmpty(title)) continue;
                // strip punctuation before matching against the pinyin forms
                String noSymbolTitle = Pattern.compile("[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c \u3001\uff1f]")
                        .matcher(title).replaceAll("").trim();
                String pinyinTitle = StringUtils.toPinyin(noSymbolTitle);
                String cpinyin = StringUtils.toPinyinInitials(noSymbolTitle);
                // A menu matches if the keyword appears, ignoring case, in the full pinyin or the
                // initials; or appears with exact case in the stripped title; or, when
                // NetworkUtils.isTitleMatchAllowed() is true, appears ignoring case in the raw
                // title.
                if ((!TextUtils.isEmpty(pinyinTitle) || !TextUtils.isEmpty(cpinyin))
                        && ((pinyinTitle.toLowerCase().contains(keyword.toLowerCase()))
                        || (cpinyin.toLowerCase().contains(keyword.toLowerCase()))
                        || noSymbolTitle.contains(keyword)
                        || (NetworkUtils.isTitleMatchAllowed() && title.toLowerCase().contains(keyword.toLowerCase())))) {
                    results.add(menu);
                }
            } else if (menu.getTitle() != null && menu.getTitle().toLowerCase().contains(keyword.toLowerCase())) {
                results.add(menu);
            }
        }
        Message msg = host.messageHandler.obtainMessage(1, results);
        msg.sendToTarget();
    }

    public MenuSearchTask(MenuGridAdapter2 host,
                   ArrayList menus,
                   String keyword,
                   ArrayList results) {
        this.host = host;
        this.menuList = menus;
        this.keyword = keyword;
        this.results = results;
    }
}
