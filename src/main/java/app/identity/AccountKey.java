/*
 * Holds the result of q0_2.concat over username, "@" and district as its value.
 */
package app.identity;

import abbi.io.abbisdk.q0_2;

public final class AccountKey extends ValueHolder<String> {


    public AccountKey(String username, String district) {
        super(q0_2.concat(username, "@", district));
    }


}
