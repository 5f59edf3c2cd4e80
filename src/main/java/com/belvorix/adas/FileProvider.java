/*
 * Subclass of the AndroidX FileProvider whose only addition is a static read of AppStorage.cache,
 * which forces AppStorage to initialize along with this class.
 */
package com.belvorix.adas;

import java.util.HashMap;

import androidx.compose.runtime.MutableState;

import storage.AppStorage;

public final class FileProvider extends androidx.core.content.FileProvider {

    static {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

}
