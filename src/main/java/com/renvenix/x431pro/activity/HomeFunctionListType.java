package com.renvenix.x431pro.activity;

import app.function.AppFunction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<AppFunction> so Gson can parse the home_web file.
 */
public final class HomeFunctionListType extends TypeToken<List<AppFunction>> {}
