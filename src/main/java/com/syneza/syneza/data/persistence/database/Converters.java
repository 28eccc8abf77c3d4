/*
 * Converts string arrays and UserAddress arrays to and from JSON text, creating a new Gson on each
 * call, so an array can be held as one string.
 */
package com.syneza.syneza.data.persistence.database;

import com.google.gson.Gson;
import com.syneza.syneza.data.user.UserAddress;

public final class Converters
{
    public final String arrayToString(String[] value)
    {
        String string = new Gson().toJson(value);

        return string;
    }

    public final String[] stringToArray(String value)
    {
        Gson gson = new Gson();

        // A null input, or the JSON text null, yields a null array rather than an empty one.
        Object object = gson.fromJson(value, String[].class);

        return (String[]) object;
    }

    public final UserAddress[] stringToUserAddressArray(String value)
    {
        Gson gson = new Gson();

        Object result = gson.fromJson(value, UserAddress[].class);

        return (UserAddress[]) result;
    }

    public final String userAddressArrayToString(UserAddress[] value)
    {
        Gson gson = new Gson();

        String string = gson.toJson(value);

        return string;
    }
}
