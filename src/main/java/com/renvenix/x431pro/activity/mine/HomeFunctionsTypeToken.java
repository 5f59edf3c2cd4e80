/*
 * Gson type token for deserializing the saved home function list.
 */
package com.renvenix.x431pro.activity.mine;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.function.AppFunction;

public final class HomeFunctionsTypeToken extends TypeToken<List<AppFunction>> {
}
