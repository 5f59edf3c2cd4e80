package tools;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import model.ChatUser;

/**
 * Orders a friend list: customer service accounts first, then by the first letter of the shown
 * name ("#" for names that do not start with a letter, at the end), then by the name.
 */
public final class FriendSorter {
    private FriendSorter() {
    }

    public static void sort(List<ChatUser> users) {
        if (users == null) {
            return;
        }
        for (ChatUser user : users) {
            user.setSort_letter(letterOf(user.getShowName()));
        }
        Collections.sort(users, new Comparator<ChatUser>() {
            @Override
            public int compare(ChatUser a, ChatUser b) {
                boolean serviceA = "1".equals(a.getIs_customer_service());
                boolean serviceB = "1".equals(b.getIs_customer_service());
                if (serviceA != serviceB) {
                    return serviceA ? -1 : 1;
                }
                String letterA = a.getSort_letter();
                String letterB = b.getSort_letter();
                if (!letterA.equals(letterB)) {
                    if ("#".equals(letterA)) {
                        return 1;
                    }
                    if ("#".equals(letterB)) {
                        return -1;
                    }
                    return letterA.compareTo(letterB);
                }
                return name(a).compareToIgnoreCase(name(b));
            }
        });
    }

    private static String name(ChatUser user) {
        String name = user.getShowName();
        return name == null ? "" : name;
    }

    private static String letterOf(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c).toUpperCase(Locale.ROOT) : "#";
    }
}
