/*
 * Captures the generic type List<AddressSpinners.Province> at runtime so Gson can parse the
 * address JSON into it.
 */
package app.util5;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AddressListTypeToken extends TypeToken<List<AddressSpinners.Province>>
{

    public AddressListTypeToken()
    {
        super();
    }
}
