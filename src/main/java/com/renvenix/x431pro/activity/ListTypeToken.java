/*
 * Gson type token that carries the generic type List<AppFunction> so JSON arrays can be parsed.
 */
package com.renvenix.x431pro.activity;

import app.function.AppFunction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ListTypeToken extends TypeToken<List<AppFunction>> {
}
