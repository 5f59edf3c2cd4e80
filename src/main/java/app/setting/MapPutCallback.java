/*
 * Collects one translation result: it stores the value in the owner's resultMap under this key and
 * increments resultCount. Failure and completion do nothing, so a failed key leaves both the map
 * and the count unchanged.
 */
package app.setting;

import app.diagnose4.TranslationUtil.TranslationListener;

public final class MapPutCallback implements TranslationListener {

    public final DiagnoseController owner;
    public final String key;

    public MapPutCallback(DiagnoseController owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onResult(String value) {
        owner.resultMap.put(key, value);

        // 更新结果数量
        owner.resultCount ++;
    }

    @Override
    public final void onFail() {

    }

    @Override
    public final void onDone() {

    }

}
